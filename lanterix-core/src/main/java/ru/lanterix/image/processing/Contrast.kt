/*
 * Runs each pixel's red, green and blue channels through a 256-entry gamma-style curve, in place.
 * The lookup table is built once per call, so the power function runs 256 times rather than once
 * per pixel.
 */
package ru.lanterix.image.processing

import kotlin.math.pow
import ru.lanterix.image.MutableQRImage

/**
 * Change image contrast. In-place.
 */
public fun MutableQRImage.adjustContrast(factor: Float) {
    val pixels = this.intArray

    val lut = buildContrastTable(factor)

    for (i in pixels.indices) {
        val argb = pixels[i]
        val r = (argb ushr 16) and 0xFF
        val g = (argb ushr 8) and 0xFF
        val b = argb and 0xFF

        val rc = lut[r]
        val gc = lut[g]
        val bc = lut[b]

        // Alpha is kept, so transparent pixels still read as white afterwards.
        pixels[i] = (argb and (0xFF shl 24)) or (rc shl 16) or (gc shl 8) or bc
    }
}

private fun buildContrastTable(factor: Float): IntArray {
    val f = factor.toDouble()
    return IntArray(256) { i ->
        val x = i / 255.0
        // For example, factor 2 maps 128 to (128/255)^2 * 255 ≈ 64, darkening the midtones, while
        // a factor below 1 brightens them.
        val y = x.pow(f)
        (y * 255).toInt().coerceIn(0, 255)
    }
}
