/*
 * Resolves a hashed device identifier and caches it for the life of the instance. The suspending
 * getOrLoad tries the settings android_id first, then the app set id, then a random UUID kept in
 * preferences, and stores the winner in both cachedResult and cachedId. The synchronous value
 * property reads cachedId or tries only the android_id path, and callers can overwrite it.
 * Coroutine callers wait on mutex while property access uses lock, so the two paths share only the
 * volatile fields.
 */
package pellevan.shared.manager

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pellevan.shared.platform.AppSetId
import pellevan.shared.util.emptyString

internal class DeviceIdManagerImpl(
    private val dependencies: DeviceIdManager.Dependencies
): DeviceIdManager,
    DeviceIdManager.Dependencies by dependencies {

    private val mutex = Mutex()
    private val lock = Any()
    /**
     * Opened lazily, so preferences are only touched once the UUID fallback is reached.
     */
    private val preferences: SharedPreferences by lazy { openPreferences() }

    @Volatile
    private var cachedResult: DeviceIdResult? = null

    @Volatile
    private var cachedId: String? = null

    override suspend fun getOrLoad(): DeviceIdResult {
        // Fast path without locking; the mutex is taken only while nothing is cached yet.
        cachedResult?.let { return it }
        return mutex.withLock {
            // Checked again inside the lock, so coroutines that queued while another one resolved
            // reuse its result instead of resolving again.
            cachedResult ?: resolveId()
        }
    }

    override var value: String
        get() = synchronized(lock) {
            cachedId ?: run {
                val id = getPlatformDeviceIdResultOrNull()?.id ?: run {
                    // Returns an empty string without caching it, so a later read tries the
                    // android_id lookup again.
                    return@synchronized ""
                }
                id.also { cachedId = it }
            }
        }
        set(value) = synchronized(lock) {
            // Only cachedId changes here; getOrLoad keeps returning any cachedResult it already
            // holds.
            cachedId = value
        }

    // Hashed android_id from settings, or null when it is missing or hashing yields nothing.
    private fun getPlatformDeviceIdResultOrNull(): DeviceIdResult? {
        val androidId = dependencies.settingsProperty.get("android_id") ?: return null
        val id = runCatching { dependencies.md5Generator.generate(androidId) }
            .getOrElse { emptyString() }
            .takeIf { it.isNotBlank() } ?: return null
        return DeviceIdResult(id = id, source = DeviceIdSource.AndroidId)
    }

    private suspend fun resolveId(): DeviceIdResult {
        getPlatformDeviceIdResultOrNull()?.let {
            cachedResult = it
            cachedId = it.id
            return it
        }
        // The app set id is tried first; otherwise the UUID hash stored under FALLBACK_UUID_KEY is
        // reused, so the identifier stays the same across launches once one has been generated.
        val fallback = loadFromAppSetId() ?: run {
            val id = preferences.getString(FALLBACK_UUID_KEY, null) ?: run {
                val uuid = UUID.randomUUID().toString()
                val id = runCatching { dependencies.md5Generator.generate(uuid) }
                    .getOrElse { emptyString() }
                preferences.edit().putString(FALLBACK_UUID_KEY, id).apply()
                id
            }
            DeviceIdResult(id = id, source = DeviceIdSource.Uuid)
        }
        cachedResult = fallback
        cachedId = fallback.id
        return fallback
    }

    private suspend fun loadFromAppSetId(): DeviceIdResult? {
        val result = dependencies.appSetIdProvider.getValue() as? AppSetId.Value ?: return null
        val id = runCatching { dependencies.md5Generator.generate(result.id) }
            .getOrElse { emptyString() }
            .takeIf { it.isNotBlank() } ?: return null
        return DeviceIdResult(
            id = id,
            source = if (result.scope == AppSetId.Scope.Developer) {
                DeviceIdSource.AppSetIdDeveloper
            } else {
                DeviceIdSource.AppSetIdApp
            }
        )
    }

    private fun openPreferences(): SharedPreferences {
        return dependencies.context.getSharedPreferences("pellevan_device_id", Context.MODE_PRIVATE)
    }

    private companion object {
        private const val FALLBACK_UUID_KEY = "fallback_uuid"
    }
}
