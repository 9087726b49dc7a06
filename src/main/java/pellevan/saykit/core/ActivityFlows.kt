/*
 * The states of the game Activity, the flows that GameActivityTracker derives from them, and the
 * network state that lost-focus handling updates.
 */
package pellevan.saykit.core

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn

/**
 * Only Created, Resumed and Paused carry the Activity. Destroyed is a data object, so every
 * Destroyed state is equal no matter which Activity ended, and the tracker tests expect exactly
 * that.
 */
internal sealed class ActivityState {
    data object Idle : ActivityState()
    data class Created(val activity: Activity) : ActivityState()
    data class Resumed(val activity: Activity) : ActivityState()
    data class Paused(val activity: Activity) : ActivityState()
    data object Destroyed : ActivityState()
}

internal object FlowHelpers {
    /**
     * SupervisorJob keeps one failing shared upstream from cancelling the others. Nothing here
     * cancels the scope, so each flow passed to share keeps being collected for the life of the
     * process. shareIn has no replay here, so a collector that subscribes late misses the values
     * emitted before it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Collects the upstream once, from now on, and hands each value to every collector.
     */
    fun <T> share(flow: Flow<T>): SharedFlow<T> = flow.shareIn(scope, SharingStarted.Eagerly)
}

internal class ActivityFlowSource(private val states: Flow<ActivityState>) {
    fun activityStream(): Flow<ActivityState> = states
}

internal class LifecycleFlowSource(private val states: Flow<ActivityState>) {
    /**
     * Idle maps to null and is dropped, so the event stream starts with the first real state. The
     * when lists every subclass, so a new ActivityState won't compile here until it gets a branch.
     */
    fun lifecycleStream(): Flow<Lifecycle.Event> = states.mapNotNull {
        when (it) {
            ActivityState.Idle -> null
            is ActivityState.Created -> Lifecycle.Event.ON_CREATE
            is ActivityState.Resumed -> Lifecycle.Event.ON_RESUME
            is ActivityState.Paused -> Lifecycle.Event.ON_PAUSE
            ActivityState.Destroyed -> Lifecycle.Event.ON_DESTROY
        }
    }
}

internal fun activityFlowSource(states: Flow<ActivityState>) = ActivityFlowSource(states)

internal fun lifecycleFlowSource(states: Flow<ActivityState>) = LifecycleFlowSource(states)

/**
 * Only ON_RESUME counts as foreground; Created, Paused and Destroyed all map to false.
 */
internal fun Lifecycle.Event.isForegroundState(): Boolean = this == Lifecycle.Event.ON_RESUME

/**
 * Emits one Boolean per event and keeps repeats: ON_PAUSE then ON_DESTROY gives false, false.
 */
internal fun foregroundSource(lifecycleEvents: Flow<Lifecycle.Event>): Flow<Boolean> =
    lifecycleEvents.map { it.isForegroundState() }

internal enum class Status { NettyOnly, WebOnly, Unavailable }

internal class NetworkState(context: Context) {
    /**
     * A setting of the SDK, off unless the app turns it on.
     */
    var enableLostFocus = false
    val isNetworkLost = MutableStateFlow(false)
    val status = MutableStateFlow(Status.WebOnly)
    /**
     * True only in WebOnly, the starting status; NettyOnly and Unavailable both give false.
     */
    val canUseWeb: Boolean
        get() = status.value == Status.WebOnly

    /**
     * When the system service is missing, no callback is registered and isNetworkLost stays false.
     */
    init {
        context.getSystemService(ConnectivityManager::class.java)
            ?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    isNetworkLost.value = false
                }

                override fun onLost(network: Network) {
                    isNetworkLost.value = true
                }
            })
    }

    /**
     * Collectors of status see only real changes; passing the current value writes nothing.
     */
    fun updateStatusIfNeeded(status: Status) {
        if (this.status.value != status) this.status.value = status
    }
}
