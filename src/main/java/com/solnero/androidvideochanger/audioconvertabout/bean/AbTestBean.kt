/*
 * Serializable holder of a test_type string that defaults to "A" and is printed by toString.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import java.io.Serializable

class AbTestBean(var test_type:String="A") :Serializable{
    override fun toString(): String {
        return "test_type :$test_type "
    }
}
