package com.zaltevio.inscriptionuimodule.model

/**
 * A colour swatch of the teleprompter: the colour as "#RRGGBB"/"#AARRGGBB", the drawable shown for
 * it and whether it is the chosen one.
 */
data class ColorBean(var color: String, var sourceId: Int, var selected: Boolean)
