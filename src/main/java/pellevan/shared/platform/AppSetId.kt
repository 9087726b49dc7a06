/*
 * The app set id of Google Play services, or None when Play services fail or are missing.
 */
package pellevan.shared.platform

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class AppSetId {
    data class Value(val id: String, val scope: Scope) : AppSetId()
    data object None : AppSetId()

    enum class Scope { App, Developer }
}

interface AppSetIdProvider {
    suspend fun getValue(): AppSetId
}

/**
 * Waits for the Play services task on the IO dispatcher, so the main thread is never blocked.
 */
class PlayAppSetIdProvider(private val context: Context) : AppSetIdProvider {
    override suspend fun getValue(): AppSetId = withContext(Dispatchers.IO) {
        runCatching {
            val info = Tasks.await(AppSet.getClient(context).appSetIdInfo)
            val scope = if (info.scope == AppSetIdInfo.SCOPE_DEVELOPER) AppSetId.Scope.Developer else AppSetId.Scope.App
            AppSetId.Value(info.id, scope)
        }.getOrDefault(AppSetId.None)
    }
}
