/*
 * Logging, event tracking and error reporting over android.util.Log. Events are written as one
 * log line with their non-null fields; sending them to an analytics server is not part of this
 * library.
 */
package pellevan.saykit.core

import android.util.Log

internal class Logger {
    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun log(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    companion object {
        const val TAG = "SayKit"
    }
}

internal class EventTracker(private val logger: Logger) {
    fun track(
        event: String,
        fallbackSource: String? = null,
        installBeginTimestamp: Long? = null,
        referrerClickTimestamp: Long? = null,
        loadTime: Long? = null,
        installReferrer: String? = null,
        reason: String? = null,
        details: String? = null,
    ) {
        val fields = mapOf(
            "fallbackSource" to fallbackSource,
            "installBeginTimestamp" to installBeginTimestamp,
            "referrerClickTimestamp" to referrerClickTimestamp,
            "loadTime" to loadTime,
            "installReferrer" to installReferrer,
            "reason" to reason,
            "details" to details,
        ).filterValues { it != null }
        logger.log("[Event] $event" + fields.entries.joinToString("") { " ${it.key}=${it.value}" })
    }
}

internal class ErrorHandler(private val logger: Logger) {
    fun report(throwable: Throwable) {
        logger.log("[ErrorHandler][report]", throwable)
    }
}
