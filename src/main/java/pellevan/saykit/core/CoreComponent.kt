/*
 * The start of the SDK: the game app creates one CoreComponent with its Context, which builds the
 * stores, the device id, activity tracking and install referrer classes once each, and start()
 * runs the lookups that those classes leave to their caller.
 */
package pellevan.saykit.core

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import pellevan.shared.manager.DeviceIdDependencies
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.DeviceIdManagerImpl

internal class CoreComponent(override val context: Context) : DeviceIdHost, TrackerOwner, BannerLoaderContext {
    override val logger = Logger()
    override val events = EventTracker(logger)
    val errorHandler = ErrorHandler(logger)
    /**
     * Both scopes use a SupervisorJob, so one failed child leaves its siblings running.
     */
    override val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * With immediate, a launch runs at once when the caller is already on the main thread.
     */
    val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    override val dependencies = CoreDependencies()
    /**
     * Gets this before construction ends; AdBannerNoFillTracker only stores the reference.
     */
    override val settings = AdBannerNoFillTracker(this)
    override val network = NetworkState(context)

    /**
     * KeyValueStore is process-wide, so each new component points it at its own handle on the
     * app's default preferences. It must be set before anything calls KeyValueStore.
     */
    val appContextProvider = AppContextProvider(context, logger, events, errorHandler, scope)
        .also { KeyValueStore.preferences = it.preferences }
    val analyticsStorage = AnalyticsStorage(appContextProvider)
    override val deviceIdManager: DeviceIdManager = DeviceIdManagerImpl(DeviceIdDependencies(context))
    /**
     * Built after logger, events, network and deviceIdManager, which these two reach through this
     * as DeviceIdHost and TrackerOwner.
     */
    val deviceIdProvider = DeviceIdProvider(this)
    val gameActivityTracker = GameActivityTracker(this)
    val installReferrerManager = InstallReferrerManager(appContextProvider)

    /**
     * Runs in order: the referrer lookup starts only after the device id fetch returns, and an
     * exception from the first skips the second.
     */
    suspend fun start() {
        deviceIdProvider.fetchDeviceId()
        installReferrerManager.startReferrerLookup()
    }

    fun createBannerLoader(adUnitId: String, bannerType: BannerType): BannerLoader =
        MaxBannerWebLoader(adUnitId, bannerType, this)

    /**
     * Only logs the change.
     */
    override fun onForegroundChanged(isForeground: Boolean) {
        logger.log("[CoreComponent][onForegroundChanged] isForeground=$isForeground")
    }
}

internal class CoreDependencies {
    /**
     * Dispatchers.Main is resolved at the first use of the Lazy, not when the component is built.
     */
    val mainDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Main }
}

internal interface DeviceIdHost {
    val logger: Logger
    val deviceIdManager: DeviceIdManager
    val events: EventTracker
}

internal interface DeviceIdAccess

internal interface TrackerOwner {
    val logger: Logger
    val network: NetworkState
    fun onForegroundChanged(isForeground: Boolean)
}

internal interface ActivityTrackerApi
