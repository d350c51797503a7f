/*
 * Callback that receives an integer position when a selection is made.
 */
package com.solnero.androidvideochanger.record.adapter

interface IntSelectionListener {
  fun onPositionSelected(position: Int)
}
