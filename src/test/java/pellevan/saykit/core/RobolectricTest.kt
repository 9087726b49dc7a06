/*
 * Base for the Robolectric tests: it runs them on the Robolectric runner, clears process-wide
 * state before each test, and offers helpers that build a CoreComponent on the test application,
 * drive coroutines on the main thread, and read tracked events back from the log.
 */
package pellevan.saykit.core

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
abstract class RobolectricTest {
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetProcessState() {
        // Cleared before every test so that a value left by an earlier test does not carry into
        // the next.
        DeviceIdCache.savedId = null
        GdprGlobals.consentChanged = false
    }

    internal fun newComponent() = CoreComponent(app)

    /** Runs block on the main thread's dispatcher, letting the main looper and the pools work. */
    protected fun <T> runMain(block: suspend CoroutineScope.() -> T): T {
        // With Main.immediate the block starts at once and runs until its first suspension; the
        // loop then idles the main looper to run posted work, while the short sleep leaves time
        // for background pools.
        val result = CoroutineScope(Dispatchers.Main.immediate).async(block = block)
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // await returns the block's value or rethrows its exception, so failures reach the test.
        return runBlocking { result.await() }
    }

    /**
     * Keeps only the Logger.TAG messages that begin with "[Event]".
     */
    protected fun trackedEvents(): List<String> =
        ShadowLog.getLogsForTag(Logger.TAG).map { it.msg }.filter { it.startsWith("[Event]") }
}
