/*
 * One install referrer lookup through the Play Store's referrer service, its result types, the
 * timing helpers, and the contracts of InstallReferrerManager.
 */
package pellevan.saykit.core

import android.content.Context
import android.os.SystemClock
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * awaitReferrerToken can return null; after a FEATURE_NOT_SUPPORTED lookup the core test expects
 * null.
 */
internal interface ReferrerManagerContract {
    suspend fun awaitReferrerToken(): String?
    suspend fun startReferrerLookup()
}

internal interface ReferrerContext {
    val logger: Logger
    val scope: CoroutineScope
    val referrerClient: ReferrerClient
    val currentDuration: CurrentDuration
    val timeDiffer: TimeDiffer
    val eventTracker: EventTracker
    val errorHandler: ErrorHandler
}

/**
 * There is one result per response code the client reports, plus ReferrerFailure for a thrown
 * error and ReferrerUnknownError for any other code.
 */
internal sealed interface ReferrerResult

/**
 * Both timestamps are in seconds, read from the client's Seconds fields.
 */
internal data class ReferrerOk(
    val installReferrer: String?,
    val installBeginTimestamp: Long,
    val referrerClickTimestamp: Long,
) : ReferrerResult

internal data object ReferrerDeveloperError : ReferrerResult
internal data object ReferrerServiceUnavailable : ReferrerResult
internal data object ReferrerFeatureNotSupported : ReferrerResult
internal data object ReferrerPermissionError : ReferrerResult
internal data object ReferrerServiceDisconnected : ReferrerResult
internal data class ReferrerFailure(val error: Throwable) : ReferrerResult
internal data class ReferrerUnknownError(val code: Int) : ReferrerResult

internal data class TimedReferrerResult(val result: ReferrerResult, val loadTime: Duration)

internal class ReferrerClient(private val context: Context) {
    /**
     * Connects, maps the response code to its result (OK reads the details) and ends the
     * connection; an exception while reading the details is thrown to the caller.
     */
    suspend fun fetch(): ReferrerResult = suspendCancellableCoroutine { continuation ->
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // runCatching turns a throw from reading installReferrer into a failed Result, and
                // resumeWith rethrows it where fetch suspended. endConnection in the finally runs
                // first, for every response code.
                continuation.resumeWith(runCatching {
                    try {
                        when (responseCode) {
                            InstallReferrerResponse.OK -> client.installReferrer.let {
                                ReferrerOk(it.installReferrer, it.installBeginTimestampSeconds, it.referrerClickTimestampSeconds)
                            }
                            InstallReferrerResponse.DEVELOPER_ERROR -> ReferrerDeveloperError
                            InstallReferrerResponse.SERVICE_UNAVAILABLE -> ReferrerServiceUnavailable
                            InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> ReferrerFeatureNotSupported
                            InstallReferrerResponse.PERMISSION_ERROR -> ReferrerPermissionError
                            InstallReferrerResponse.SERVICE_DISCONNECTED -> ReferrerServiceDisconnected
                            else -> ReferrerUnknownError(responseCode)
                        }
                    } finally {
                        client.endConnection()
                    }
                })
            }

            // The isActive check skips resuming when setup has already resumed the continuation or
            // the coroutine was cancelled, since a second resume of a finished continuation
            // throws.
            override fun onInstallReferrerServiceDisconnected() {
                if (continuation.isActive) continuation.resume(ReferrerServiceDisconnected)
            }
        })
    }
}

/**
 * elapsedRealtime counts milliseconds since boot, deep sleep included, and ignores wall-clock
 * changes, so differences stay valid when the user changes the clock.
 */
internal class CurrentDuration {
    val value: Duration
        get() = SystemClock.elapsedRealtime().milliseconds
}

internal class TimeDiffer(private val currentDuration: CurrentDuration) {
    /**
     * E.g. a start of 1200 ms and a current value of 1750 ms give 550 ms.
     */
    fun getDiff(start: Duration): Duration = currentDuration.value - start
}

/**
 * Launches block as a child of the calling coroutine, in its context.
 */
internal suspend fun launchInCurrentContext(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(coroutineContext).launch(block = block)

/**
 * Any nonzero value is true: 0 gives false, while 1 and -1 give true.
 */
internal fun Int.toBoolean(): Boolean = this != 0
