/*
 * Pairs a FileExtra with the editor index where it matched.
 */
package com.solnero.androidvideochanger.audioconvertabout.view

import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra

data class TargetExtra(var index: Int, val extra: FileExtra){

}
