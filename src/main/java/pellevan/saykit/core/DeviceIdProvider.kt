/*
 * Supplies the device id, preferring a value already in the process-wide DeviceIdCache over the id
 * manager. fetchDeviceId loads through the manager, then stores the id in the cache under its lock
 * and signals a change. It tracks an event whenever the id did not come from the Android ID.
 */
package pellevan.saykit.core

import pellevan.shared.manager.DeviceIdSource

internal class DeviceIdProvider(private val parent: CoreComponent) : DeviceIdAccess, DeviceIdHost by parent {

    /**
     * Read once at construction, so fetchDeviceId is skipped only if the cache was filled before
     * this provider was built.
     */
    private val cachedDeviceId: String? = synchronized(DeviceIdCache.lock) { DeviceIdCache.savedId }

    @Volatile
    var deviceId: String? = resolveDeviceId()

    fun resolveDeviceId(): String? {
        if (cachedDeviceId != null) {
            logger.log("[DeviceId] currentDeviceId=$cachedDeviceId")
            // Copies the cached id into the manager so both hold the same value.
            deviceIdManager.value = cachedDeviceId
            return cachedDeviceId
        }
        return deviceIdManager.value
    }

    suspend fun fetchDeviceId() {
        if (cachedDeviceId != null) return
        val deviceIdResult = deviceIdManager.getOrLoad()
        logger.log("[DeviceId] deviceId=${deviceIdResult.id} source=${deviceIdResult.source}")
        synchronized(DeviceIdCache.lock) {
            DeviceIdCache.savedId = deviceIdResult.id
            DeviceIdCache.changes.tryEmit(Unit)
        }
        deviceId = deviceIdResult.id
        if (deviceIdResult.source != DeviceIdSource.AndroidId) {
            events.track(
                event = "sk_device_id_fallback",
                fallbackSource = deviceIdResult.source.code,
            )
        }
    }
}
