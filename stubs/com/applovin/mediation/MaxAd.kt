/*
 * Stand-in for AppLovin MAX, which no registry serves: the ad, format, error and listener types
 * that this library uses, with no network and no rendering.
 */
package com.applovin.mediation

enum class MaxAdFormat { BANNER, LEADER }

class MaxAd(val adUnitId: String, val format: MaxAdFormat)

class MaxError(val code: Int, val message: String) {
    companion object {
        const val NO_FILL = 204
    }
}

interface MaxAdViewAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
}
