/*
 * Checks how start() picks the device id: a hashed android id, a kept UUID hash with a fallback
 * event when none is set, or the id already in DeviceIdCache.
 */
package pellevan.saykit.core

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pellevan.shared.manager.DeviceIdResult
import pellevan.shared.manager.DeviceIdSource

class DeviceIdTest : RobolectricTest() {
    @Test
    fun androidIdIsHashedWithoutFallbackEvent() {
        Settings.Secure.putString(app.contentResolver, "android_id", "abc")
        val component = newComponent()
        runMain { component.start() }

        // The expected id is the 32-digit hash of the stored android id, with the AndroidId
        // source.
        assertEquals(
            DeviceIdResult("900150983cd24fb0d6963f7d28e17f72", DeviceIdSource.AndroidId),
            runMain { component.deviceIdManager.getOrLoad() },
        )
        assertTrue(trackedEvents().none { "sk_device_id_fallback" in it })
    }

    @Test
    fun withoutAndroidIdAUuidHashIsKeptAndTracked() {
        Settings.Secure.putString(app.contentResolver, "android_id", null)
        val component = newComponent()
        runMain { component.start() }
        val id = component.deviceIdProvider.deviceId!!

        assertEquals(32, id.length)
        assertTrue("[Event] sk_device_id_fallback fallbackSource=uuid" in trackedEvents())
        // Clears the process-wide cache, so the next component must read the id kept elsewhere,
        // which still reports the Uuid source.
        DeviceIdCache.savedId = null
        assertEquals(DeviceIdResult(id, DeviceIdSource.Uuid), runMain { newComponent().deviceIdManager.getOrLoad() })
    }

    @Test
    fun providerReusesTheCachedIdAndCopiesItIntoTheManager() {
        // Set before start so the provider finds a saved id.
        DeviceIdCache.savedId = "cached"
        val component = newComponent()
        runMain { component.start() }

        assertEquals("cached", component.deviceIdProvider.deviceId)
        assertEquals("cached", component.deviceIdManager.value)
        assertEquals("cached", DeviceIdCache.savedId)
    }
}
