/*
 * Mutable holder for four color adjustment values, all starting at zero.
 */
package app.model2

class ColorAdjustment {
    var brightness = 0f
    var contrast = 0f
    var saturation = 0f
    var hue = 0f
}
