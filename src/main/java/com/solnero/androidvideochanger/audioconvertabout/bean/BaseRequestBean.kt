/*
 * Base for request objects that fill in common fields and sign them. build() sets a hashed device
 * id (only once ProfileApp reports agreement), an offset timestamp and a fixed product string. It
 * then hashes every non-null field, sorted by name, into datasign. Subclass fields are part of
 * that signature, so build() must run after they are set.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import com.module.imageeffect.util.Md5Util
import app.analytics.DeviceIdentity
import com.hd.rectificationlib.config.AppConfig
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils
import com.solnero.androidvideochanger.main.App
import java.util.TreeMap

open class BaseRequestBean {
    var datasign: String? = null
    var deviceid: String? = null
    var timestamp: Long? = null
    var productinfo: String? = null
    var clientip: String? = null

    open fun build() {
        if (ProfileApp.getInstance().isAgreed()) {
            var imeid: String? =  DeviceIdentity.getIdFromAndroidId(App.getInstance())
            deviceid = Md5Util.md5(imeid?:"")
        }
        timestamp = System.currentTimeMillis() / 1000 + AppConfig.getStartTime()
        productinfo = "AC925F04B1F8E5974FE7CBA4198D23738BA1D1BB860263B6746EA87E0B89C36A317EC727808B7D78"
        val map = map
        // Drop any datasign left by an earlier build so that the signature never covers itself.
        map.remove("datasign")
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(map))
    }

    // Collects all non-null fields from this class up to BaseRequestBean, sorted by field name
    protected val map: MutableMap<String, Any?>
        get() {
            // Sorting by name keeps the signed string independent of reflection order; a
            // superclass field with the same name overwrites the subclass value.
            val map: MutableMap<String, Any?> = TreeMap { o1, o2 -> o1.compareTo(o2) }
            var aClass: Class<*>? = this.javaClass
            try {
                while (aClass != null) {
                    val declaredFields = aClass.declaredFields
                    for (field in declaredFields) {
                        field.isAccessible = true
                        val o = field[this]
                        if (o != null) {
                            map[field.name] = o
                        }
                    }
                    if (aClass == BaseRequestBean::class.java) {
                        break
                    }
                    aClass = aClass.superclass
                }
            } catch (e: Exception) {
                // On failure, the partly filled map is still returned and signed.
                e.printStackTrace()
            }
            return map
        }
}
