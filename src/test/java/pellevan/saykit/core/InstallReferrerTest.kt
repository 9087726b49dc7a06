/*
 * Tests how the core component's install referrer manager handles the referrer service's answer,
 * using Robolectric. installPlayStore registers the package, makes the bind intent resolve to the
 * service component, and binds that component to an in-process binder whose reply each test
 * supplies. Each test then starts a lookup inside runMain and checks the events logged under
 * Logger.TAG. One test checks that a referrer is tracked once, recorded in KeyValueStore and
 * handed to awaiters; the other checks that a throwing service produces exception, error and
 * report logs.
 */
package pellevan.saykit.core

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.RemoteException
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InstallReferrerTest : RobolectricTest() {
    /** Robolectric's shadows stand in for the Play Store and its referrer service. */
    private fun installPlayStore(referrer: (Bundle) -> Bundle) {
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = service.packageName
            longVersionCode = 80837300
        })
        // The bind action and explicit component together form the intent that the ResolveInfo
        // below is registered for.
        val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
        packageManager.addResolveInfoForIntent(bind, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className }
        })
        // Binding to this component hands back this stub, so each call into it passes the incoming
        // bundle to referrer and returns or throws whatever referrer does.
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(bundle: Bundle) = referrer(bundle)
        })
    }

    @Test
    fun referrerIsTrackedOnceAndGivenToAwaiters() {
        installPlayStore {
            Bundle().apply {
                putString("install_referrer", "utm_source=test")
                putLong("referrer_click_timestamp_seconds", 100)
                putLong("install_begin_timestamp_seconds", 200)
            }
        }
        val manager = newComponent().installReferrerManager
        runMain { manager.startReferrerLookup() }

        // The event carries the bundle's two timestamps and referrer string as given; loadTime
        // comes out as 0 here.
        assertEquals(
            listOf("[Event] install_referrer installBeginTimestamp=200 referrerClickTimestamp=100 loadTime=0 installReferrer=utm_source=test"),
            trackedEvents(),
        )
        assertEquals(1, KeyValueStore.getInt("SAYKIT_INSTALL_REFERRER_SENT"))
        assertEquals("utm_source=test", runMain { manager.awaitReferrerToken() })

        // A fresh component sees the flag already set to 1, so its lookup adds no event and the
        // count stays at one.
        val later = newComponent().installReferrerManager
        runMain { later.startReferrerLookup() }
        assertEquals(1, trackedEvents().size)
    }

    @Test
    fun throwingClientIsTrackedAndReported() {
        // The RemoteException is thrown inside the binder call, so it reaches the manager's error
        // path.
        installPlayStore { throw RemoteException("referrer down") }
        runMain { newComponent().installReferrerManager.startReferrerLookup() }

        // The sk_exception entry is logged before install_referrer_error, and its reason names the
        // manager and its error callback.
        assertEquals(
            listOf(
                "[Event] sk_exception reason=[InstallReferrerManager][onReferrerDetailsError] details=referrer down",
                "[Event] install_referrer_error reason=referrer down",
            ),
            trackedEvents(),
        )
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag(Logger.TAG).any { it.msg == "[ErrorHandler][report]" })
    }
}
