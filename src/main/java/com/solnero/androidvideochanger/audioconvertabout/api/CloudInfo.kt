/*
 * Serializable holder for a hide_detain_version string list, initially empty.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import java.io.Serializable

class CloudInfo : Serializable{
    var hide_detain_version= arrayListOf<String>()
}
