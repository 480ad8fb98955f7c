package unnamed

/**
 * The device's maker as the system names it (Build.BRAND), e.g. "xiaomi".
 */
data class DeviceInfo(val brand: String)
