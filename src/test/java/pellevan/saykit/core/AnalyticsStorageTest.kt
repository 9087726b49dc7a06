/*
 * Checks AnalyticsStorage on the Robolectric app: first-launch detection, seeding the language
 * from the consent store, currency fallback to the legacy file, normalising of raw values, and the
 * consent-changed signal. Several tests build a second component to read back what an earlier one
 * stored in the shared preference files.
 */
package pellevan.saykit.core

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AnalyticsStorageTest : RobolectricTest() {
    @Test
    fun onlyTheFirstInstanceIsFirstLaunch() {
        assertTrue(newComponent().analyticsStorage.isFirstLaunch())
        assertFalse(newComponent().analyticsStorage.isFirstLaunch())
    }

    @Test
    fun languageIsSeededFromConsentOnlyWhenMissing() {
        // Builds a component first so KeyValueStore.preferences is set before putInt.
        newComponent()
        KeyValueStore.putInt(GdprGlobals.KEY_LANGUAGE_ID, 30)
        val storage = newComponent().analyticsStorage
        assertEquals("ru", storage.language.value)

        storage.language.value = "de"
        // A stored language is not overwritten by the consent id on the next start.
        assertEquals("de", newComponent().analyticsStorage.language.value)
    }

    @Test
    fun currencyPrefersNewValueEvenZeroAndFallsBackToLegacy() {
        app.getSharedPreferences("pellevan_saykit_legacy", 0).edit()
            .putInt("SAYKIT_ANALYTIC_HCURRENCY", 7).putInt("SAYKIT_ANALYTIC_SCURRENCY", 5).commit()
        // With no new hard value, the legacy 7 is read. The new soft value 0 beats the legacy 5,
        // which needs a presence check rather than a 0 default.
        app.getSharedPreferences("pellevan_saykit", 0).edit().putLong("currency_soft", 0).commit()
        val storage = newComponent().analyticsStorage

        assertEquals(7L, storage.currencyHard)
        assertEquals(0L, storage.currencySoft)
    }

    @Test
    fun rawEntriesAndTimestampsAreNormalised() {
        val storage = newComponent().analyticsStorage
        storage.sgsId = "  "
        assertNull(storage.sgsId)

        storage.saveAgeStatus(1, "install-1")
        storage.saveAgeStatus(2, null)
        assertEquals(2, storage.preferences.getInt(AnalyticsStorage.KEY_AGE_STATUS, 0))
        // The second call, with a null install id, removes the stored id while the status is
        // overwritten with 2.
        assertFalse(storage.preferences.contains(AnalyticsStorage.KEY_AGE_INSTALL_ID))

        storage.firstStartTimestamp = 90.seconds + 700.milliseconds
        // Sub-second parts are dropped: 90.7 s reads back as 90 s.
        assertEquals(90.seconds, storage.firstStartTimestamp)
    }

    @Test
    fun consentChangeSetsFlagAndEmitsOnce() {
        val storage = newComponent().analyticsStorage
        var received = 0
        // Unconfined subscribes before launch returns, so the collector is in place when the
        // signal is emitted.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            GdprGlobals.consentChangedEvents.collect { received++ }
        }
        storage.notifyConsentChanged()
        job.cancel()

        assertTrue(GdprGlobals.consentChanged)
        assertEquals(1, received)
    }
}
