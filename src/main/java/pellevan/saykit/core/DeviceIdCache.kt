/*
 * The device id shared by the whole process; changes signals each newly saved id.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableSharedFlow

internal object DeviceIdCache {
    val lock = Any()

    @Volatile
    var savedId: String? = null

    val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
