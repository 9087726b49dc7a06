/*
 * Loads one MaxAdView banner per request and wraps a successful load in a BannerSession.
 * initIfNeeded must run before load, whose check otherwise throws. Each load builds a fresh view,
 * applies the request's price and Amazon bid as parameters, and starts a coroutine that pushes the
 * view's events into a shared flow. It then waits for the first load outcome. On failure the view
 * and observer are torn down. On success the same flow is split into impression, click and close
 * streams owned by the session. Either result is also written into the host settings, cast to
 * AdBannerNoFillTracker.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onSubscription

import pellevan.shared.util.asString
import pellevan.shared.util.isTablet

internal class MaxBannerWebLoader(
    private val adUnitId: String,
    private val bannerType: BannerType,
    private val host: BannerLoaderContext,
) : BannerLoader, BannerLoaderContext by host {

    private var initialized = false
    private var lastRequest: BannerLoadRequest? = null

    override suspend fun initIfNeeded() {
        if (initialized) return
        host.logger.log("[MaxBannerWebLoader][initIfNeeded] adUnitId=$adUnitId, bannerType=$bannerType")
        initialized = true
    }

    override suspend fun load(request: BannerLoadRequest): LoadResult<BannerSession> {
        check(initialized) { "[MaxBannerWebLoader] Loader is not initialized. Call initIfNeeded() first" }
        lastRequest = request
        val extras = request.extras()
        // An Amazon error or response is passed as a local extra object; any other bid value, null
        // included, adds no local extras.
        val localExtras: Map<String, Any?>? = when (val amazonBid = request.amazonBid) {
            is AmazonAdError -> mapOf("amazon_ad_error" to amazonBid.error)
            is AmazonAdResponse -> mapOf("amazon_ad_response" to amazonBid.response)
            else -> null
        }
        host.logger.log("[MaxBannerWebLoader][load] adUnitId=$adUnitId, type=$bannerType, extras=$extras, localExtras=$localExtras")

        // Tablets request the leaderboard format and other devices the standard banner.
        val adView = MaxAdView(adUnitId, if (host.context.isTablet()) MaxAdFormat.LEADER else MaxAdFormat.BANNER)
        // Auto-refresh is stopped, so the view keeps only the ad loaded by this call instead of
        // rotating on its own.
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        adView.stopAutoRefresh()
        extras.forEach { (key, value) -> adView.setExtraParameter(key, value) }
        localExtras?.forEach { (key, value) -> adView.setLocalExtraParameter(key, value) }

        // There is no replay and 8 slots of buffer, so the observer never suspends on emit; when
        // collectors lag, the oldest events are dropped.
        val adEvents = MutableSharedFlow<Any>(
            replay = 0,
            extraBufferCapacity = 8,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        // The observer is launched before loadAd, and the session keeps this job alive after a
        // successful load.
        val observerJob = host.scope.launch { adEvents.observeAdEvents(adView) }
        request.customData?.let { adView.setCustomData(it) }
        val outcome = try {
            // loadAd runs only once the collector has subscribed, so an outcome emitted right away
            // is not lost, since the flow replays nothing.
            adEvents
                .onSubscription { adView.loadAd() }
                .filterIsInstance<LoadOutcome>()
                .first()
        } catch (e: Throwable) {
            // Any error or cancellation while waiting destroys the view and stops the observer
            // before the exception is rethrown.
            destroyAdView(observerJob, adView)
            throw e
        }
        return when (outcome) {
            is LoadError -> {
                // The cast throws ClassCastException if the host settings are of another type.
                val noFillTracker = host.settings as AdBannerNoFillTracker
                noFillTracker.parent.logger.log("[AdBannerNoFillTracker][webError]")
                noFillTracker.webLoaded.value = false
                destroyAdView(observerJob, adView)
                BannerFailed(outcome.error)
            }
            is LoadSuccess -> {
                val noFillTracker = host.settings as AdBannerNoFillTracker
                noFillTracker.parent.logger.log("[AdBannerNoFillTracker][webLoaded]")
                noFillTracker.webLoaded.value = true
                // All three sources read the same shared flow; wrapping each merge in flow {}
                // builds it anew for every collector.
                val impressions = adEvents.createImpressionSource()
                val clicks = adEvents.createClickSource()
                val close = adEvents.createCloseSource()
                val session = BannerSession(
                    ad = outcome.ad,
                    initialImpressions = flow { emitAll(merge(impressions.initialImpression, impressions.followedImpressions())) },
                    clickEvents = flow { emitAll(merge(clicks.initialClick, clicks.followedClicks())) },
                    closeEvents = flow { emitAll(merge(close.initialClose, close.followedCloses())) },
                    bannerType = bannerType,
                    adView = adView,
                    context = this,
                    observerJob = observerJob,
                )
                BannerLoaded(session)
            }
        }
    }

    private suspend fun destroyAdView(observerJob: Job, adView: MaxAdView) {
        observerJob.cancel()
        // NonCancellable lets the destroy step still run on the main dispatcher when the calling
        // coroutine is already cancelled, as on the catch path.
        withContext(NonCancellable + host.dependencies.mainDispatcher.value) {
            adView.destroyViewOnMain(this@MaxBannerWebLoader)
        }
    }

    /**
     * A null price maps to a null value under the single key.
     */
    private fun BannerLoadRequest.extras(): Map<String, String?> {
        return mapOf(
            "jC7Fp" to price?.asString,
        )
    }
}
