/*
 * Holds persisted analytics values spread across three stores: integer entries in KeyValueStore,
 * typed preference wrappers over contextProvider.prefs and legacyPrefs, and raw entries in the
 * preferences SharedPreferences. Construction has side effects: the start counter is incremented
 * and written back, and the language preference may be seeded from GdprGlobals. Currency reads
 * prefer the new nullable store and fall back to the legacy integer keys, so values saved only
 * under the old keys still appear. Consent state lives in the shared GdprGlobals object, and each
 * access to it here takes its lock.
 */
package pellevan.saykit.core

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableStateFlow
import pellevan.shared.util.trimOrNullIfBlank

internal class AnalyticsStorage(
    private val contextProvider: AppContextProvider
) : AnalyticsStorageContract,
    PreferencesProvider {

    /**
     * Captures the initial consent flag once, under the GdprGlobals lock, when the instance is
     * built; nothing in this class updates the flow afterwards.
     */
    private val gdprState = MutableStateFlow(synchronized(GdprGlobals) { GdprGlobals.initialAccepted })
    fun isGdprAccepted(): Boolean = synchronized(GdprGlobals) { GdprGlobals.accepted }
    /**
     * Sets the changed flag and emits on consentChangedEvents inside one lock; tryEmit does not
     * suspend, so it can run inside synchronized, and whether the event is delivered depends on
     * that flow's buffer.
     */
    fun notifyConsentChanged() {
        synchronized(GdprGlobals) {
            GdprGlobals.consentChanged = true
            GdprGlobals.consentChangedEvents.tryEmit(Unit)
        }
    }

    private val firstInterstitialShown = LegacyStore(contextProvider.legacyPrefs.value)

    override val preferences: SharedPreferences
        get() = contextProvider.preferences

    /**
     * Read, increment and write happen at construction: a stored count of 0 becomes 1 and is
     * saved, so each new instance counts as another start.
     */
    private val startCount = (KeyValueStore.getInt(SOURCE_KEY_START_COUNT) + 1).also {
        KeyValueStore.putInt(SOURCE_KEY_START_COUNT, it)
    }
    private var gdprTimestamp = KeyValueStore.getInt(SOURCE_KEY_GDPR_TIMESTAMP)
    private var analyticLevel = KeyValueStore.getInt(SOURCE_KEY_ANALYTIC_LEVEL)

    /**
     * True only when the stored count was 0 before this instance incremented it.
     */
    override fun isFirstLaunch() = startCount == 1

    val advertisingId = StringPreference(contextProvider.prefs.value, NEW_KEY_ADVERTISING_ID)
    val experimentDeviceId = StringPreference(contextProvider.prefs.value, NEW_KEY_EXPERIMENT_DEVICE_ID)
    val levelTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_TIME)
    val levelPauseTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_PAUSE_TIME)
    val levelChunkName = StringPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_CHUNK_NAME)
    val levelChunkNumber = IntPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_CHUNK_NUMBER)
    val levelChunkTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_CHUNK_TIME)
    val levelChunkPauseTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_CHUNK_PAUSE_TIME)
    val levelExtraTag = StringPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_EXTRA_TAG)
    val levelExtraTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_EXTRA_TIME)
    val levelExtraPauseTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_EXTRA_PAUSE_TIME)
    val levelStageNumber = IntPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_STAGE_NUMBER)
    val levelStageTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_STAGE_TIME)
    val levelStagePauseTime = DurationPreference(contextProvider.prefs.value, NEW_KEY_LEVEL_STAGE_PAUSE_TIME)
    val gameContext = StringPreference(contextProvider.legacyPrefs.value, OLD_KEY_GAME_CONTEXT)
    /**
     * Seeds the language only when no value is stored yet, so a saved language is not overwritten
     * here.
     */
    val language = StringPreference(contextProvider.prefs.value, NEW_KEY_LANGUAGE).apply {
        if (value == null) {
            val languageId = GdprGlobals.getCurrentLanguageId()
            if (languageId != null) {
                // the locale provider is created before the language code is resolved
                contextProvider.localeProvider.value
                // Maps the numeric id from GdprGlobals to a language code, e.g. 30 stores "ru" and
                // 40 stores "zh_cn"; ids outside this table assign null.
                value = when (languageId) {
                    1 -> "ar"
                    6 -> "zh"
                    10 -> "en"
                    30 -> "ru"
                    34 -> "es"
                    43 -> "hi"
                    14 -> "fr"
                    15 -> "de"
                    27 -> "pl"
                    28 -> "pt"
                    20 -> "id"
                    21 -> "it"
                    22 -> "ja"
                    23 -> "ko"
                    36 -> "th"
                    37 -> "tr"
                    38 -> "uk"
                    39 -> "vi"
                    40 -> "zh_cn"
                    41 -> "zh_tw"
                    else -> null
                }
            }
        }
    }
    val attributionData = StringPreference(contextProvider.prefs.value, NEW_KEY_ATTRIBUTION_DATA)
    /**
     * Nullable so that "no value in the new store" can be told apart from a stored 0, which the
     * currency getters rely on.
     */
    private val currencyHardNew = NullableLongPreference(contextProvider.prefs.value, NEW_KEY_CURRENCY_HARD)
    private val currencySoftNew = NullableLongPreference(contextProvider.prefs.value, NEW_KEY_CURRENCY_SOFT)
    private val currencyHardOld = IntPreference(contextProvider.legacyPrefs.value, OLD_KEY_CURRENCY_HARD)
    private val currencySoftOld = IntPreference(contextProvider.legacyPrefs.value, OLD_KEY_CURRENCY_SOFT)
    val firebaseUID = StringPreference(contextProvider.prefs.value, NEW_KEY_FIREBASE_UID)
    /**
     * Reads trim the stored string and turn a blank one into null, so storing "  " reads back as
     * null; the setter writes the value unchanged.
     */
    var sgsId: String?
        get() = preferences.getString(KEY_SGS_ID, null)
            ?.trimOrNullIfBlank()
        set(value) {
            preferences.edit { putString(KEY_SGS_ID, value) }
        }
    val localizationsAppVersion = IntPreference(contextProvider.prefs.value, NEW_KEY_LOCALIZATIONS_APP_VERSION)
    val adRelaunchCount = IntPreference(contextProvider.prefs.value, NEW_KEY_ADS_RELAUNCH_COUNT)
    val masterId = StringPreference(contextProvider.prefs.value, NEW_KEY_MASTER_ID)
    val progressId = StringPreference(contextProvider.prefs.value, NEW_KEY_PROGRESS_ID)

    /**
     * Stored as whole seconds in an Int, so fractions are dropped on write, e.g. 90.7 seconds
     * saves 90 and reads back as 90 seconds.
     */
    var firstStartTimestamp: Duration
        get() = KeyValueStore.getInt(SOURCE_KEY_FIRST_START_TIMESTAMP).toDuration(DurationUnit.SECONDS)
        set(value) {
            KeyValueStore.putInt(SOURCE_KEY_FIRST_START_TIMESTAMP, value.inWholeSeconds.toInt())
        }

    /**
     * A non-null new value wins even when it is 0; only a missing new value falls back to the
     * legacy int, widened to Long.
     */
    val currencyHard: Long
        get() = currencyHardNew.value
            ?: currencyHardOld.value.toLong()

    val currencySoft: Long
        get() = currencySoftNew.value
            ?: currencySoftOld.value.toLong()

    /**
     * Both entries are written in one edit; a null install id removes the key, so no id left by an
     * earlier save remains next to the new status.
     */
    fun saveAgeStatus(ageStatus: Int, ageInstallId: String?) {
        preferences.edit {
            putInt(KEY_AGE_STATUS, ageStatus)
            if (ageInstallId == null) {
                remove(KEY_AGE_INSTALL_ID)
            } else {
                putString(KEY_AGE_INSTALL_ID, ageInstallId)
            }
        }
    }

    companion object {
        /**
         * These keys address KeyValueStore directly instead of a preference wrapper.
         */
        private const val SOURCE_KEY_START_COUNT = "SAYKIT_ANALYTIC_START_COUNT"
        private const val SOURCE_KEY_GDPR_TIMESTAMP = "SAYKIT_GDPR_TIMESTAMP"
        private const val SOURCE_KEY_ANALYTIC_LEVEL = "SAYKIT_ANALYTIC_LEVEL"
        private const val SOURCE_KEY_FIRST_START_TIMESTAMP = "SAYKIT_FIRST_START_TIMESTAMP"

        // legacy store
        private const val OLD_KEY_GAME_CONTEXT = "game_context"
        private const val OLD_KEY_CURRENCY_HARD = "SAYKIT_ANALYTIC_HCURRENCY"
        private const val OLD_KEY_CURRENCY_SOFT = "SAYKIT_ANALYTIC_SCURRENCY"

        // new store
        private const val NEW_KEY_ADVERTISING_ID = "advertising_id"
        private const val NEW_KEY_EXPERIMENT_DEVICE_ID = "experiment_device_id"
        private const val NEW_KEY_LEVEL_TIME = "level_time"
        private const val NEW_KEY_LEVEL_PAUSE_TIME = "level_pause_time"
        private const val NEW_KEY_LEVEL_CHUNK_NAME = "level_chunk_name"
        private const val NEW_KEY_LEVEL_CHUNK_NUMBER = "level_chunk_number"
        private const val NEW_KEY_LEVEL_CHUNK_TIME = "level_chunk_time"
        private const val NEW_KEY_LEVEL_CHUNK_PAUSE_TIME = "level_chunk_pause_time"
        private const val NEW_KEY_LEVEL_EXTRA_TAG = "level_extra_tag"
        private const val NEW_KEY_LEVEL_EXTRA_TIME = "level_extra_time"
        private const val NEW_KEY_LEVEL_EXTRA_PAUSE_TIME = "level_extra_pause_time"
        private const val NEW_KEY_LEVEL_STAGE_NUMBER = "level_stage_number"
        private const val NEW_KEY_LEVEL_STAGE_TIME = "level_stage_time"
        private const val NEW_KEY_LEVEL_STAGE_PAUSE_TIME = "level_stage_pause_time"
        private const val NEW_KEY_LANGUAGE = "language"
        private const val NEW_KEY_ATTRIBUTION_DATA = "attribution_data"
        private const val NEW_KEY_CURRENCY_HARD = "currency_hard"
        private const val NEW_KEY_CURRENCY_SOFT = "currency_soft"
        private const val NEW_KEY_FIREBASE_UID = "firebase_uid"
        private const val NEW_KEY_LOCALIZATIONS_APP_VERSION = "localizations_app_version"
        private const val NEW_KEY_ADS_RELAUNCH_COUNT = "ads_relaunch_count"
        private const val NEW_KEY_MASTER_ID = "master_id"
        private const val NEW_KEY_PROGRESS_ID = "progress_id"

        /**
         * Read and written through the raw preferences object rather than a typed wrapper, which
         * is why its getter trims by hand.
         */
        private const val KEY_SGS_ID = "ext:sgs_id"

        /**
         * Unlike the other keys these are not private, so code outside this class can read the
         * entries that saveAgeStatus writes.
         */
        const val KEY_AGE_STATUS = "age_status"
        const val KEY_AGE_INSTALL_ID = "age_install_id"
    }
}
