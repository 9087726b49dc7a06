/*
 * The banner loader's contract and types: requests, results, the loaded session, the settings
 * object that records whether the web banner loaded, and the streams made from MaxAdView events.
 */
package pellevan.saykit.core

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * load yields either BannerFailed with the mediation error or BannerLoaded with a ready session.
 */
internal interface BannerLoader {
    suspend fun initIfNeeded()
    suspend fun load(request: BannerLoadRequest): LoadResult<BannerSession>
}

internal interface BannerLoaderContext {
    val logger: Logger
    val context: Context
    /**
     * Typed Any, so a loader has to cast it; CoreComponent supplies an AdBannerNoFillTracker.
     */
    val settings: Any
    val dependencies: CoreDependencies
    val scope: CoroutineScope
}

internal enum class BannerType { Banner }

/**
 * amazonBid is an AmazonAdError, an AmazonAdResponse or anything else, which adds no local extras.
 */
internal data class BannerLoadRequest(val price: Double?, val amazonBid: Any?, val customData: String?)

internal data class AmazonAdError(val error: Any)

internal data class AmazonAdResponse(val response: Any)

/**
 * The covariant out T lets BannerFailed, a LoadResult<Nothing>, be returned wherever a LoadResult
 * of any type is expected.
 */
internal sealed interface LoadResult<out T>
internal data class BannerFailed(val error: MaxError) : LoadResult<Nothing>
internal data class BannerLoaded(val session: BannerSession) : LoadResult<BannerSession>

internal class BannerSession(
    val ad: MaxAd,
    val initialImpressions: Flow<ImpressionEvent>,
    val clickEvents: Flow<ClickEvent>,
    val closeEvents: Flow<CloseEvent>,
    val bannerType: BannerType,
    val adView: MaxAdView,
    val context: BannerLoaderContext,
    val observerJob: Job,
)

internal class AdBannerNoFillTracker(val parent: CoreComponent) {
    val webLoaded = MutableStateFlow(false)
}

/**
 * LoadOutcome values and the three event classes all go into one MutableSharedFlow<Any>. Readers
 * split them by type, as the sources below do with filterIsInstance.
 */
internal sealed interface LoadOutcome
internal data class LoadError(val error: MaxError) : LoadOutcome
internal data class LoadSuccess(val ad: MaxAd) : LoadOutcome

internal data class ImpressionEvent(val ad: MaxAd)
internal data class ClickEvent(val ad: MaxAd)
internal data class CloseEvent(val ad: MaxAd)

/**
 * Emits the view's callbacks on this flow while collected; the listener is removed on cancel.
 */
internal suspend fun MutableSharedFlow<Any>.observeAdEvents(adView: MaxAdView) {
    /**
     * setListener replaces any listener already on the view. The callbacks can't suspend, so they
     * use tryEmit and ignore its result: an event is lost when the flow has no subscriber to take
     * it or no buffer room left.
     */
    adView.setListener(object : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            tryEmit(LoadSuccess(ad))
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            tryEmit(LoadError(error))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            tryEmit(ImpressionEvent(ad))
        }

        override fun onAdClicked(ad: MaxAd) {
            tryEmit(ClickEvent(ad))
        }

        override fun onAdHidden(ad: MaxAd) {
            tryEmit(CloseEvent(ad))
        }
    })
    /**
     * awaitCancellation never returns normally, so the listener stays set exactly as long as the
     * calling coroutine runs. The finally clears it on cancel, so the view stops calling into this
     * flow.
     */
    try {
        awaitCancellation()
    } finally {
        adView.setListener(null)
    }
}

/**
 * destroy() runs on the calling thread; nothing here switches to the main dispatcher.
 */
internal fun MaxAdView.destroyViewOnMain(context: BannerLoaderContext) {
    destroy()
    context.logger.log("[MaxBannerWebLoader][destroyViewOnMain] adView=$this")
}

/**
 * Collects events of one kind from its creation on: the first one is kept for initial, even when
 * nobody collects yet, and only the later ones go to followed.
 */
internal open class FirstKeptSource<T>(events: Flow<T>) {
    /**
     * complete() returns true only for the first value, so exactly one event lands here and every
     * later one goes to later.
     */
    private val first = CompletableDeferred<T>()
    /**
     * No replay: events arriving while nobody collects later are lost. The extra buffer lets up to
     * 8 events queue behind a slow collector before emit suspends the collecting loop.
     */
    private val later = MutableSharedFlow<T>(extraBufferCapacity = 8)

    init {
        // UNDISPATCHED with Unconfined starts collecting on the constructor's thread before init
        // returns. An event emitted right after the source is built therefore reaches first.
        CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
            events.collect { if (!first.complete(it)) later.emit(it) }
        }
    }

    /**
     * Cold flow: each collection awaits the same first event and emits it once, suspending until
     * it arrives.
     */
    protected val initial: Flow<T> = flow { emit(first.await()) }

    /**
     * Hot flow: a collector gets only the events after the first that arrive once it has
     * subscribed.
     */
    protected fun followed(): Flow<T> = later
}

/**
 * E.g. for events LoadSuccess, ImpressionEvent(a), ImpressionEvent(b): initialImpression gives a,
 * and a collector of followedImpressions that subscribed before b gets b.
 */
internal class ImpressionSource(events: Flow<Any>) : FirstKeptSource<ImpressionEvent>(events.filterIsInstance()) {
    val initialImpression get() = initial
    fun followedImpressions() = followed()
}

internal class ClickSource(events: Flow<Any>) : FirstKeptSource<ClickEvent>(events.filterIsInstance()) {
    val initialClick get() = initial
    fun followedClicks() = followed()
}

internal class CloseSource(events: Flow<Any>) : FirstKeptSource<CloseEvent>(events.filterIsInstance()) {
    val initialClose get() = initial
    fun followedCloses() = followed()
}

/**
 * Each call starts a new collection of this flow.
 */
internal fun Flow<Any>.createImpressionSource() = ImpressionSource(this)

internal fun Flow<Any>.createClickSource() = ClickSource(this)

internal fun Flow<Any>.createCloseSource() = CloseSource(this)
