package ru.lanterix.image.processing

import ru.lanterix.image.MutableQRImage

/**
 * Amount of categories of presence analysis
 */
private const val CATEGORY_COUNT = 5

/**
 * Analyzes the image once to determine if it is likely a photo or a graphic (barcode/text).
 * 
 * - If the image has multiple gray tones (photo) -> Apply [adjustContrast] and [applyFloydSteinbergDithering] 
 *   for smooth results.
 * - If the image has few tones (sharp edges) -> Apply [toThresholdImage] to ensure crisp edges.
 *
 * @param adjustContrast Contrast adjustment factor to apply if it is a photo (may be 0f to disable).
 */
public fun MutableQRImage.optimizedDithering(adjustContrast: Float = 0f) {
    // Decision is made once for the whole image, before any pixel changes.
    if (grayscaleColorsNeeded()) {
        // It's likely a photo or a complex image with gradients
        if (adjustContrast != 0f) {
            // Contrast is applied only on the dithering path; the threshold path ignores the
            // factor.
            this.adjustContrast(adjustContrast)
        }
        this.applyFloydSteinbergDithering()
    } else {
        // It's likely a barcode (QR/EAN) or simple graphics with sharp edges
        // We use thresholding to ensure sharp, crisp edges
        this.toThresholdImage()
    }
}

/**
 * Calculates pixel presence in different grey tones and tries to determine if we need
 * to use different grey values for the image or we can threshold it.
 * This is used to determine if the image is a photo or a barcode/text.
 */
@Suppress("ReturnCount")
private fun MutableQRImage.grayscaleColorsNeeded(): Boolean {
    // We have CATEGORY_COUNT categories of luminance: 0-51, 52-102, 103-153, 154-204, 205-255
    val categories = IntArray(CATEGORY_COUNT)

    val pixels = this.intArray
    for (idx in pixels.indices) {
        // Non-opaque pixels count as white, matching how both converters treat them.
        val v = grayFromArgb(pixels[idx])
        
        // Map 0..255 to 0..CATEGORY_COUNT-1
        val category = (v * CATEGORY_COUNT) / 256
        categories[category]++
    }
    
    // And we consider the image to be a photo if there are 3 or more
    // categories that contain more than 5% of the pixels
    var meaningfulCategoryCount = 0
    
    for (i in categories.indices) {
        // Long multiplication avoids overflow; the test means more than 5 percent of pixels.
        if (categories[i] * 20L > pixels.size) {
            meaningfulCategoryCount++
            if (meaningfulCategoryCount > 2) return true
        }
    }
    
    // Also reached for an empty image, which is then thresholded.
    return false
}

private fun grayFromArgb(argb: Int): Int {
    val a = (argb ushr 24) and 0xFF
    // Transparent pixels read as white so they become white, not black.
    if (a != 0xFF) return 255
    val r = (argb ushr 16) and 0xFF
    val g = (argb ushr 8) and 0xFF
    val b = argb and 0xFF
    return (r * 299 + g * 587 + b * 114) / 1000
}
