/*
 * Holds a color string and a mutable selection flag; resId is accepted but not kept as a property.
 */
package com.bravotra.vecameravideochanger.utils

class ColorItem(val color: String, resId: Int, var selected: Boolean)
