/*
 * Scroll position buckets that SmartScrollView reports to its listener.
 */
package com.solnero.common.view

enum class EnSmartScrollView {
    TOP, BOTTOM, CENTER
}
