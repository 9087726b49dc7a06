/*
 * Tests the banner loader that the core component creates for an ad unit and banner type.
 * loadSession runs initIfNeeded and load in one runMain and casts the result to BannerLoaded, so a
 * failed load shows up as a ClassCastException. The tests cover load before init, the price and
 * bid placed on the ad view, a blank unit that fails, and the tablet format.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

class MaxBannerWebLoaderTest : RobolectricTest() {
    private val component by lazy { newComponent() }
    /**
     * The price is expected back as "0.00001", not the "1.0E-5" that Double.toString gives.
     */
    private val request = BannerLoadRequest(price = 0.00001, amazonBid = AmazonAdResponse("bid"), customData = "data")

    private fun loadSession(): BannerSession {
        val loader = component.createBannerLoader("banner-unit", BannerType.Banner)
        val result = runMain {
            loader.initIfNeeded()
            loader.load(request)
        }
        return (result as BannerLoaded).session
    }

    @Test
    fun loadBeforeInitThrows() {
        // runMain rethrows the block's exception through await, so runCatching captures it here.
        val error = runCatching { runMain { component.createBannerLoader("banner-unit", BannerType.Banner).load(request) } }
            .exceptionOrNull()
        assertEquals("[MaxBannerWebLoader] Loader is not initialized. Call initIfNeeded() first", error?.message)
    }

    @Test
    fun loadedBannerCarriesPriceAndBid() {
        val adView = loadSession().adView

        assertEquals("0.00001", adView.extraParameters["jC7Fp"])
        assertEquals("bid", adView.localExtraParameters["amazon_ad_response"])
        assertEquals(MaxAdFormat.BANNER, adView.adFormat)
        assertTrue(component.settings.webLoaded.value)
    }

    @Test
    fun blankAdUnitFailsAndDestroysTheView() {
        // Set to true first so that reading false afterwards shows the failed load cleared it.
        component.settings.webLoaded.value = true
        val loader = component.createBannerLoader(" ", BannerType.Banner)
        val result = runMain {
            loader.initIfNeeded()
            loader.load(request)
        }

        assertTrue(result is BannerFailed)
        assertFalse(component.settings.webLoaded.value)
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).any { it.msg.startsWith("[MaxBannerWebLoader][destroyViewOnMain]") })
    }

    @Test
    fun tabletAsksForLeader() {
        // A smallest width of 600dp must switch the format from BANNER to LEADER.
        RuntimeEnvironment.setQualifiers("sw600dp")
        assertEquals(MaxAdFormat.LEADER, loadSession().adView.adFormat)
    }
}
