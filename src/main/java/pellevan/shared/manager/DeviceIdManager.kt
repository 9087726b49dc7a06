/*
 * The device id manager's contract, its result types and the real dependencies that read the
 * platform: Settings.Secure, MD5 and the Play services app set id.
 */
package pellevan.shared.manager

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import pellevan.shared.platform.AppSetIdProvider
import pellevan.shared.platform.PlayAppSetIdProvider

/**
 * value is writable from outside; the device id test shows a cached id copied into it.
 */
internal interface DeviceIdManager {
    suspend fun getOrLoad(): DeviceIdResult
    var value: String

    interface Dependencies {
        val context: Context
        val settingsProperty: SettingsProperty
        val md5Generator: Md5Generator
        val appSetIdProvider: AppSetIdProvider
    }
}

internal fun interface SettingsProperty {
    fun get(name: String): String?
}

internal fun interface Md5Generator {
    fun generate(text: String): String
}

internal data class DeviceIdResult(val id: String, val source: DeviceIdSource)

/**
 * code is the text written into events, e.g. fallbackSource=uuid.
 */
internal enum class DeviceIdSource(val code: String) {
    AndroidId("android_id"),
    Uuid("uuid"),
    AppSetIdDeveloper("app_set_id_developer"),
    AppSetIdApp("app_set_id_app"),
}

internal class DeviceIdDependencies(override val context: Context) : DeviceIdManager.Dependencies {
    /**
     * Returns null when the setting is unset; the tests set or clear android_id through the same
     * resolver.
     */
    override val settingsProperty = SettingsProperty { Settings.Secure.getString(context.contentResolver, it) }
    /**
     * MD5 gives 16 bytes, and %02x writes each as two lowercase hex digits, negatives included, so
     * every result is 32 characters. toByteArray encodes as UTF-8.
     */
    override val md5Generator = Md5Generator { text ->
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
    override val appSetIdProvider: AppSetIdProvider = PlayAppSetIdProvider(context)
}
