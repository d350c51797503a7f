/*
 * Builds signed request parameter maps. The caller's entries and device-derived fields go into a
 * key-sorted map, are joined as key=value pairs, salted and passed through Md5, and the result is
 * added as datasign.
 */
package app.toast

import config.DomainConfig
import java.util.TreeMap

object RequestSigner {

    fun signWithDeviceId(o: Map<String, Any>): Map<String, Any> {
        // Sorting by String.compareTo fixes the order the signature depends on. Caller keys named
        // deviceid or timestamp are overwritten.
        val sortedMap: MutableMap<String, Any> = TreeMap { o1, o2 -> o1.compareTo(o2) }
        sortedMap.putAll(o)
        sortedMap["deviceid"] = Md5(DomainConfig.DEVICE_ID)
        // Seconds, adjusted by the stored timeDifferent offset.
        sortedMap["timestamp"] = System.currentTimeMillis() / 1000 + PrefsStore.getLong("timeDifferent")
        sortedMap["productinfo"] = DomainConfig.PRODUCT_INFO
        //生成签名
        var sign = ""
        for ((key, value) in sortedMap) {
            sign += key + "=" + value + "&"
        }
        // Drops the trailing ampersand. The added fields keep the string non-empty.
        sign = sign.substring(0, sign.length - 1)
        sign = Md5(sign + "YOUR_SIGN_SALT")
        sortedMap["datasign"] = sign
        return sortedMap
    }

    fun signWithMachineId(o: Map<String, Any>): Map<String, Any?> {
        val map: MutableMap<String, Any?> = TreeMap { o1, o2 -> o1.compareTo(o2) }
        map.putAll(o)
        map["machineid"] = Md5(DomainConfig.DEVICE_ID)
        map["timestamp"] = System.currentTimeMillis() / 1000 + PrefsStore.getLong("timeDifferent")
        var sign = ""

        for ((key, value) in map) {
            sign += key + "=" + value + "&"
        }

        sign = sign.substring(0, sign.length - 1)
        sign = Md5(sign + "YOUR_SIGN_SALT")
        map["datasign"] = sign
        return map
    }
}
