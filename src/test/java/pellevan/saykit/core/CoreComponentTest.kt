/*
 * Runs start() on a Robolectric app, which has no Play Store, and checks the saved device id, the
 * single referrer event and the null token.
 */
package pellevan.saykit.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class CoreComponentTest : RobolectricTest() {
    @Test
    fun startResolvesDeviceIdAndLooksUpReferrerWithoutPlayStore() {
        val component = newComponent()
        runMain { component.start() }

        assertNotNull(component.deviceIdProvider.deviceId)
        assertEquals(component.deviceIdProvider.deviceId, DeviceIdCache.savedId)
        // EventTracker writes only non-null fields, so the error line carries just reason.
        assertEquals(
            "[Event] install_referrer_error reason=FEATURE_NOT_SUPPORTED",
            trackedEvents().single { "install_referrer" in it },
        )
        assertNull(runMain { component.installReferrerManager.awaitReferrerToken() })
    }
}
