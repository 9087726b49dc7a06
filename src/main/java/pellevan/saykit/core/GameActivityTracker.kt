/*
 * Tracks the current game Activity and turns its lifecycle into shared flows of activity states,
 * lifecycle events and a foreground flag. updateActivity makes this object the lifecycle observer
 * of one Activity at a time, held weakly. The observer callbacks write ActivityState values into
 * one state flow that feeds every derived stream. On each lifecycle event, and only if lost-focus
 * handling is enabled, the network status is set from the foreground state and network loss.
 */
package pellevan.saykit.core

import android.app.Activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class GameActivityTracker(private val owner: CoreComponent) : ActivityTrackerApi, TrackerOwner by owner, DefaultLifecycleObserver {
    /**
     * Held weakly so a replaced or destroyed Activity can still be collected; activity then
     * returns null.
     */
    private var activityRef: WeakReference<Activity>? = null
    private val activityState: MutableStateFlow<ActivityState> = MutableStateFlow(ActivityState.Idle)
    /**
     * flow {} defers building each stream until it is collected; the result is shared through
     * FlowHelpers.
     */
    val activityStates = FlowHelpers.share(flow { emitAll(activityFlowSource(activityState).activityStream()) })
    val lifecycleEvents = FlowHelpers.share(flow { emitAll(lifecycleFlowSource(activityState).lifecycleStream()) })
    /**
     * Starts at false; init subscribes at once, so the lazy start happens during construction.
     */
    val isForeground: StateFlow<Boolean> =
        foregroundSource(lifecycleEvents)
            .distinctUntilChanged()
            .stateIn(owner.mainScope, SharingStarted.Lazily, false)

    init {
        // onForegroundChanged fires only when the foreground value actually changes.
        isForeground.onEach { onForegroundChanged(it) }.launchIn(owner.mainScope)
        owner.mainScope.launch {
            lifecycleEvents.collect { state ->
                logger.log("[GameActivity][onLifecycleState] enableLostFocus=${network.enableLostFocus} isForeground=${state.isForegroundState()} isNetworkLost=${network.isNetworkLost.value} canUseWeb=${network.canUseWeb}")
                if (network.enableLostFocus) {
                    network.updateStatusIfNeeded(
                        when (state.isForegroundState()) {
                            // Foreground with the network lost gives NettyOnly, foreground
                            // otherwise gives WebOnly, and background gives Unavailable.
                            true -> if (network.isNetworkLost.value) Status.NettyOnly else Status.WebOnly
                            false -> Status.Unavailable
                        },
                    )
                }
            }
        }
    }

    val activity: Activity?
        get() = activityRef?.get()

    @Synchronized
    fun onCreateActivity(activity: Activity) {
        logger.log("[GameActivity][onCreate] activity=$activity")
        activityState.value = ActivityState.Created(activity)
    }

    @Synchronized
    fun onDestroyActivity(activity: Activity) {
        logger.log("[GameActivity][onDestroy] activity=$activity")
        activityState.value = ActivityState.Destroyed
    }

    @Synchronized
    fun onPauseActivity(activity: Activity) {
        logger.log("[GameActivity][onPause] activity=$activity")
        activityState.value = ActivityState.Paused(activity)
    }

    @Synchronized
    fun onResumeActivity(activity: Activity) {
        logger.log("[GameActivity][onResume] activity=$activity")
        activityState.value = ActivityState.Resumed(activity)
    }

    @Synchronized
    fun updateActivity(activity: Activity) {
        logger.log("[GameActivity][update] activity=$activity")

        // A destroyed or finishing Activity is ignored, and the previous one stays tracked.
        if (activity.isDestroyed) {
            logger.warn("[GameActivity][update] Activity is destroyed")
            return
        }
        if (activity.isFinishing) {
            logger.warn("[GameActivity][update] Activity is finishing")
            return
        }

        val previous = activityRef?.get()
        // The same instance is not registered twice as an observer.
        if (activity == previous) {
            logger.warn("[GameActivity][update] Activity has already been added")
            return
        }

        activityRef = WeakReference(activity)
        if (previous != null) {
            (previous as LifecycleOwner).lifecycle.removeObserver(this)
            // The state still reflects the previous Activity, so its missing events are filled in.
            // For example, Resumed becomes Paused and then Destroyed, giving subscribers a
            // complete sequence before the new Activity's callbacks arrive.
            when (activityState.value) {
                ActivityState.Idle -> Unit
                is ActivityState.Created -> onDestroyActivity(previous)
                is ActivityState.Resumed -> {
                    onPauseActivity(previous)
                    onDestroyActivity(previous)
                }
                is ActivityState.Paused -> onDestroyActivity(previous)
                ActivityState.Destroyed -> Unit
            }
        }
        (activity as LifecycleOwner).lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        onCreateActivity(owner as Activity)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // No callbacks arrive from a destroyed Activity after this, though activityRef keeps
        // pointing to it weakly until the next updateActivity.
        owner.lifecycle.removeObserver(this)
        onDestroyActivity(owner as Activity)
    }

    override fun onPause(owner: LifecycleOwner) {
        onPauseActivity(owner as Activity)
    }

    override fun onResume(owner: LifecycleOwner) {
        onResumeActivity(owner as Activity)
    }
}
