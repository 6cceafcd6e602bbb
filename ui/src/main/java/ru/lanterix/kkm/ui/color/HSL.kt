/*
 * Converts RGB components to HSL with the usual max/min chroma formulas.
 */
package ru.lanterix.kkm.ui.color

import androidx.compose.ui.graphics.Color

/** HSL of [androidx.compose.ui.graphics.Color]: [0]=hue 0..360, [1]=saturation 0..1, [2]=lightness 0..1. */
fun Color.getHsl(): FloatArray = getHsl(red, green, blue)

/** HSL from raw RGB components (0..1), [0]=hue 0..360, [1]=saturation 0..1, [2]=lightness 0..1. */
fun getHsl(red: Float, green: Float, blue: Float): FloatArray {
    val min = minOf(red, green, blue)
    val max = maxOf(red, green, blue)
    // Chroma; it is zero for grays, where the first branches below avoid dividing by it.
    val maxMin = max - min

    // Pure green (0,1,0): (0-0)/1+2 = 2, times 60 gives hue 120.
    val h = when (max) {
        min -> 0f
        red -> (green - blue) / maxMin
        green -> (blue - red) / maxMin + 2f
        blue -> (red - green) / maxMin + 4f
        else -> 0f
    } * 60f
    // Red-max with blue above green gives negative hue, wrapped into 0..360.
    val hue = if (h < 0f) h + 360f else h

    val l = (max + min) / 2f
    val s = when {
        max == min -> 0f
        l <= 0.5f -> maxMin / (max + min)
        else -> maxMin / (2f - max - min)
    }
    return floatArrayOf(hue, s, l)
}
