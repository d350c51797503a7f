package config

import app.analytics.DeviceIdentity

/** The device and the product that every signed request names. */
object DomainConfig {
    val DEVICE_ID: String
        get() = DeviceIdentity.getDeviceId()

    const val PRODUCT_INFO = "com.solnero.androidvideochanger"
}
