/*
 * Stand-in for AppLovin MAX's banner view, which no registry serves. loadAd answers on the main
 * thread from the ad unit id alone, with no network: a non-blank id loads, a blank one fails with
 * NO_FILL. The answer waits until a listener is set, as a real load takes network time.
 */
package com.applovin.mediation.ads

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class MaxAdView(private val adUnitId: String, val adFormat: MaxAdFormat) {
    val extraParameters = mutableMapOf<String, String?>()
    val localExtraParameters = mutableMapOf<String, Any?>()
    private var listener: MaxAdViewAdListener? = null
    private var loadPending = false

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtraParameters[key] = value
    }

    fun setCustomData(customData: String) = Unit

    fun stopAutoRefresh() = Unit

    @Synchronized
    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
        answerIfReady()
    }

    @Synchronized
    fun loadAd() {
        loadPending = true
        answerIfReady()
    }

    fun destroy() {
        setListener(null)
    }

    private fun answerIfReady() {
        val listener = listener ?: return
        if (!loadPending) return
        loadPending = false
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isBlank()) {
                listener.onAdLoadFailed(adUnitId, MaxError(MaxError.NO_FILL, "No fill"))
            } else {
                listener.onAdLoaded(MaxAd(adUnitId, adFormat))
            }
        }
    }
}
