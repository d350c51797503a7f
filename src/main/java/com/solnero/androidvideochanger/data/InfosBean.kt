/*
 * Holds four nullable strings in one Serializable object; create fills all four from non-null
 * arguments, and toString prints each of them.
 */
package com.solnero.androidvideochanger.data

import java.io.Serializable

class InfosBean: Serializable {
    var k: String? = null
    var v: String? = null
    var p: String? = null
    var s: String? = null

    override fun toString(): String {
        return "InfosBean(k=$k, v=$v, p=$p, s=$s)"
    }


    companion object {
        fun create(k: String, v: String, p: String, s: String): InfosBean {
            return InfosBean().apply {
                this.k = k
                this.v = v
                this.p = p
                this.s = s
            }
        }
    }


}
