/*
 * The stores behind AnalyticsStorage: the process-wide KeyValueStore and GdprGlobals, the typed
 * preference wrappers, and AppContextProvider with the app's preference files and the install
 * referrer plumbing.
 */
package pellevan.saykit.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal object KeyValueStore {
    /**
     * Set by CoreComponent; any read or write before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    /**
     * A missing key reads as 0, so a stored 0 can't be told apart from an absent key.
     * getCurrentLanguageId treats 0 as none.
     */
    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        // edit without commit = true applies the change: memory updates at once, disk later.
        preferences.edit { putInt(key, value) }
    }
}

internal object GdprGlobals {
    const val KEY_LANGUAGE_ID = "SAYKIT_GDPR_LANGUAGE_ID"

    var initialAccepted = false
    var accepted = false
    var consentChanged = false
    /**
     * No replay: tryEmit succeeds with no collector, but the signal is lost, so listeners must
     * subscribe first, as the consent test does.
     */
    val consentChangedEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * The language id that the consent screen stored in KeyValueStore, null when none is stored.
     */
    fun getCurrentLanguageId(): Int? = KeyValueStore.getInt(KEY_LANGUAGE_ID).takeIf { it != 0 }
}

internal interface AnalyticsStorageContract {
    fun isFirstLaunch(): Boolean
}

internal interface PreferencesProvider {
    val preferences: SharedPreferences
}

internal class LegacyStore(private val preferences: SharedPreferences)

/**
 * A missing key reads as null; assigning null removes the key, as SharedPreferences.putString does
 * for null.
 */
internal class StringPreference(private val preferences: SharedPreferences, private val key: String) {
    var value: String?
        get() = preferences.getString(key, null)
        set(value) = preferences.edit { putString(key, value) }
}

internal class IntPreference(private val preferences: SharedPreferences, private val key: String) {
    var value: Int
        get() = preferences.getInt(key, 0)
        set(value) = preferences.edit { putInt(key, value) }
}

/**
 * Stored as whole milliseconds, so 1.7 ms reads back as 1 ms; a missing key reads as zero.
 */
internal class DurationPreference(private val preferences: SharedPreferences, private val key: String) {
    var value: Duration
        get() = preferences.getLong(key, 0).milliseconds
        set(value) = preferences.edit { putLong(key, value.inWholeMilliseconds) }
}

/**
 * contains tells a stored 0 from a missing key, and assigning null removes the key. E.g. after
 * value = 0 it reads 0; after value = null it reads null.
 */
internal class NullableLongPreference(private val preferences: SharedPreferences, private val key: String) {
    var value: Long?
        get() = if (preferences.contains(key)) preferences.getLong(key, 0) else null
        set(value) = preferences.edit { if (value == null) remove(key) else putLong(key, value) }
}

internal class AppContextProvider(
    context: Context,
    override val logger: Logger,
    override val eventTracker: EventTracker,
    override val errorHandler: ErrorHandler,
    override val scope: CoroutineScope,
) : ReferrerContext {
    /**
     * Both files open on the first .value of their Lazy, not at construction.
     */
    val prefs = lazy { context.getSharedPreferences("pellevan_saykit", Context.MODE_PRIVATE) }
    val legacyPrefs = lazy { context.getSharedPreferences("pellevan_saykit_legacy", Context.MODE_PRIVATE) }
    // The app's own default preferences file.
    val preferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    /**
     * Captured at first access, so later changes of the default locale aren't seen.
     */
    val localeProvider = lazy { Locale.getDefault() }
    override val referrerClient = ReferrerClient(context)
    override val currentDuration = CurrentDuration()
    /**
     * Shares currentDuration, so differences use the same clock as the start values they are taken
     * from.
     */
    override val timeDiffer = TimeDiffer(currentDuration)
}
