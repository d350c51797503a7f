/*
 * Defines three named toast levels that carry no data or behavior.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

enum class ToastType{
    NONE,
    ERROR,
    ALL
}
