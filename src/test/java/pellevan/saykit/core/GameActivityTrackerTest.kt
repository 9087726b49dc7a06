/*
 * Drives a GameActivity's LifecycleRegistry by hand and checks what GameActivityTracker derives
 * from it. That covers the ActivityState sequence, the foreground flag, the switch between
 * activities and the network status set by lost-focus handling. Collectors are launched on
 * mainScope before any event, so no state is missed.
 */
package pellevan.saykit.core

import android.app.Activity
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The game's Activity, a LifecycleOwner as an androidx activity is. */
class GameActivity : Activity(), LifecycleOwner {
    /**
     * Observers get events only through the handleLifecycleEvent calls in the tests.
     */
    val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
}

class GameActivityTrackerTest : RobolectricTest() {
    private val component by lazy { newComponent() }
    private val tracker by lazy { component.gameActivityTracker }
    private val states = mutableListOf<ActivityState>()

    private fun track(): GameActivity {
        // Collection starts before updateActivity, so the first state is caught.
        component.mainScope.launch { tracker.activityStates.collect { states += it } }
        return GameActivity().also { tracker.updateActivity(it) }
    }

    @Test
    fun lifecycleGivesStatesInOrderAndForegroundFlag() {
        val foreground = mutableListOf<Boolean>()
        component.mainScope.launch { tracker.isForeground.collect { foreground += it } }
        val activity = track()
        listOf(ON_CREATE, ON_RESUME, ON_PAUSE, ON_DESTROY).forEach { activity.registry.handleLifecycleEvent(it) }

        val expected = listOf(
            ActivityState.Created(activity), ActivityState.Resumed(activity),
            ActivityState.Paused(activity), ActivityState.Destroyed,
        )
        assertEquals(expected, states)
        // ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY map to false, true, false, false, and the
        // repeated false is expected only once.
        assertEquals(listOf(false, true, false), foreground)
        // Lost-focus handling is off by default, so the status stays as it was.
        assertEquals(Status.WebOnly, component.network.status.value)
    }

    @Test
    fun replacingAResumedActivityClosesItAndIgnoresDeadOnes() {
        val first = track()
        first.registry.handleLifecycleEvent(ON_RESUME)
        val second = GameActivity()
        // Handing over a new activity while the first is resumed emits Paused and Destroyed for
        // the first. The expected list has no state for second, whose registry gets no event.
        tracker.updateActivity(second)
        // An already destroyed activity and a finishing one don't replace second, as the last
        // assertion shows.
        tracker.updateActivity(Robolectric.buildActivity(GameActivity::class.java).create().destroy().get())
        tracker.updateActivity(GameActivity().apply { finish() })

        val expected = listOf(
            ActivityState.Created(first), ActivityState.Resumed(first),
            ActivityState.Paused(first), ActivityState.Destroyed,
        )
        assertEquals(expected, states)
        assertEquals(second, tracker.activity)
    }

    @Test
    fun lostFocusHandlingSetsTheNetworkStatus() {
        component.network.enableLostFocus = true
        val activity = track()
        val status = component.network.status

        activity.registry.handleLifecycleEvent(ON_RESUME)
        activity.registry.handleLifecycleEvent(ON_PAUSE)
        // With lost focus on, a pause sets Unavailable and the next resume sets WebOnly again.
        assertEquals(Status.Unavailable, status.value)
        activity.registry.handleLifecycleEvent(ON_RESUME)
        assertEquals(Status.WebOnly, status.value)

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // NetworkState's init registered this callback, and onLost sets isNetworkLost, so the next
        // pause and resume leave NettyOnly.
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        activity.registry.handleLifecycleEvent(ON_PAUSE)
        activity.registry.handleLifecycleEvent(ON_RESUME)
        assertEquals(Status.NettyOnly, status.value)
    }
}
