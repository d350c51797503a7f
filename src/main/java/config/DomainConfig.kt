package config

import app.analytics.DeviceIdentity
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager

/** The device and the product that every signed request names. */
object DomainConfig {
    val DEVICE_ID: String
        get() = DeviceIdentity.getDeviceId()

    val PRODUCT_INFO: String
        get() = PublicBeanManager.mProductInfo
}
