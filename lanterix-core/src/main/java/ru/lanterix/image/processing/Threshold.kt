/*
 * Turns every pixel into opaque black or opaque white, in place, by comparing its luminance with
 * 128. Any pixel that is not fully opaque becomes white.
 */
package ru.lanterix.image.processing

import ru.lanterix.image.MutableQRImage

private const val OPAQUE_BLACK = 0xFF000000.toInt()
private const val OPAQUE_WHITE = 0xFFFFFFFF.toInt()

/**
 * Convert image using threshold filter.
 */
@Suppress("ReturnCount")
public fun MutableQRImage.toThresholdImage() {
    val pixels = this.intArray
    for (i in pixels.indices) {
        val v = grayFromArgb(pixels[i])
        pixels[i] = if (v < 128) OPAQUE_BLACK else OPAQUE_WHITE
    }
}

private fun grayFromArgb(argb: Int): Int {
    val a = (argb ushr 24) and 0xFF
    if (a != 0xFF) return 255
    val r = (argb ushr 16) and 0xFF
    val g = (argb ushr 8) and 0xFF
    val b = argb and 0xFF
    // Weighted luminance in thousandths, truncated; for example, pure red gives 255 * 299 / 1000 =
    // 76, so it turns black.
    return (r * 299 + g * 587 + b * 114) / 1000
}
