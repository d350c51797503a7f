/*
 * Immutable holder that exposes an integer amount and takes an info string.
 */
package com.solnero.androidvideochanger.record.bean

class CountInfo(val amount: Int, info: String)
