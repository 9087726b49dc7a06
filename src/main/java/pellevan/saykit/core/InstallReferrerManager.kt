/*
 * Fetches the install referrer through a shared deferred task, times the fetch, and turns the
 * outcome into either an "install_referrer" event or an "install_referrer_error" event.
 * startReferrerLookup and awaitReferrerToken both reuse lookupTask, so whichever runs first starts
 * the fetch and later callers await that same result. Only the ReferrerOk path stores the token
 * and sets the persisted sent flag, and that flag makes later startReferrerLookup calls skip the
 * lookup entirely.
 */
package pellevan.saykit.core

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

internal class InstallReferrerManager(
    private val contextProvider: AppContextProvider
) : ReferrerManagerContract,
    ReferrerContext by contextProvider {

    /**
     * Set only by logReferrerOk; awaitReferrerToken reads the referrer from the task result rather
     * than from this field.
     */
    private var referrerToken: String? = null
    /**
     * Created by whichever public method needs it first and reused after that, so repeated calls
     * do not start another fetch.
     */
    private var lookupTask: Deferred<TimedReferrerResult>? = null

    /**
     * Suspends until the shared fetch finishes and returns the referrer only for ReferrerOk; every
     * error variant yields null. It never calls processResult, so no events are tracked from this
     * path.
     */
    override suspend fun awaitReferrerToken(): String? {
        val task = lookupTask ?: launchAsync().also { lookupTask = it }
        val timedResult = task.await()
        return (timedResult.result as? ReferrerOk)?.installReferrer
    }

    override suspend fun startReferrerLookup() {
        logger.log("[InstallReferrerManager][init]")

        // Skips the lookup once logReferrerOk has recorded a successful result.
        if (!KeyValueStore.getInt("SAYKIT_INSTALL_REFERRER_SENT").toBoolean()) {
            val task = lookupTask ?: launchAsync().also { lookupTask = it }

            // Processing runs as a separate job because withTimeoutOrNull below cancels only the
            // join, not initJob, so the caller waits at most about 500 ms while processing can
            // finish later.
            val initJob = launchInCurrentContext {
                val timedResult = task.await()
                processResult(timedResult.result, timedResult.loadTime)
            }

            withTimeoutOrNull(500.milliseconds) {
                initJob.join()
            }
        }
    }

    private fun logReferrerOk(result: ReferrerOk, loadTime: Duration) {
        logger.log("[InstallReferrerManager][onOk] result=$result, loadTime=$loadTime")

        KeyValueStore.putInt("SAYKIT_INSTALL_REFERRER_SENT", 1)

        referrerToken = result.installReferrer

        eventTracker.track(
            "install_referrer",
            installBeginTimestamp = result.installBeginTimestamp,
            referrerClickTimestamp = result.referrerClickTimestamp,
            loadTime = loadTime.inWholeSeconds,
            installReferrer = result.installReferrer
        )
    }

    /**
     * Measures elapsed time around referrerClient.fetch using currentDuration and timeDiffer. Any
     * throwable other than cancellation becomes ReferrerFailure, so the deferred completes with a
     * result instead of failing, while cancellation is rethrown so coroutine cancellation still
     * propagates.
     */
    private suspend fun fetchReferrerWithTiming(): TimedReferrerResult {
        val startTime = currentDuration.value
        val result = try {
            referrerClient.fetch()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (t: Throwable) {
            ReferrerFailure(t)
        }
        val loadTime = timeDiffer.getDiff(startTime)
        return TimedReferrerResult(result, loadTime)
    }

    /**
     * Started in the class's own scope rather than in the caller's coroutine, so the fetch is not
     * tied to whichever caller created it.
     */
    private fun launchAsync() = scope.async {
        fetchReferrerWithTiming()
    }

    /**
     * Maps each result variant to an event: known error codes get fixed reason strings and unknown
     * errors carry their numeric code, e.g. code 7 gives "UNKNOWN(code=7)".
     */
    private fun processResult(result: ReferrerResult, loadTime: Duration) {
        logger.log("[InstallReferrerManager][processResult] result=$result, loadTime=$loadTime")
        when (result) {
            is ReferrerOk -> logReferrerOk(result, loadTime)
            is ReferrerDeveloperError -> reportReferrerError("DEVELOPER_ERROR")
            is ReferrerServiceUnavailable -> reportReferrerError("SERVICE_UNAVAILABLE")
            is ReferrerFeatureNotSupported -> reportReferrerError("FEATURE_NOT_SUPPORTED")
            is ReferrerPermissionError -> reportReferrerError("PERMISSION_ERROR")
            is ReferrerServiceDisconnected -> reportReferrerError("SERVICE_DISCONNECTED")
            is ReferrerFailure -> {
                // A thrown failure is logged, tracked as sk_exception, passed to errorHandler, and
                // also sent as install_referrer_error with the exception message, which may be
                // null.
                logger.log("[InstallReferrerManager][onReferrerDetailsError]", result.error)
                eventTracker.track(
                    "sk_exception",
                    reason = "[InstallReferrerManager][onReferrerDetailsError]",
                    details = result.error.message
                )
                errorHandler.report(result.error)
                reportReferrerError(result.error.message)
            }
            is ReferrerUnknownError -> reportReferrerError("UNKNOWN(code=${result.code})")
        }
    }

    private fun reportReferrerError(message: String?) {
        eventTracker.track("install_referrer_error", reason = message)
    }
}
