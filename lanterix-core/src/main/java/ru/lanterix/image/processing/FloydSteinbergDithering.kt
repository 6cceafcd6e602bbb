package ru.lanterix.image.processing

import ru.lanterix.image.MutableQRImage

/**
 * Error is stored as value * 1024, so fractional shares like 7/16 are not rounded to zero.
 */
private const val ERROR_SCALE = 1024  // fixed-point scale for precise error accumulation
private const val THRESHOLD_SCALED = 128 * ERROR_SCALE
private const val OPAQUE_ALPHA = 0xFF000000.toInt()
private const val OPAQUE_WHITE = 0xFFFFFFFF.toInt()

/**
 * Apply Floyd-Steinberg dithering to this image in place.
 *
 * Converts the image to strict black and white using error-diffusion dithering.
 * Works with any source content (photos, gradients, etc.).
 *
 * Algorithm: 2-row buffer with integer arithmetic (scale = [ERROR_SCALE]).
 *
 * Error distribution pattern:
 *        x    7/16
 *   3/16 5/16 1/16
 */
@Suppress("ReturnCount")
public fun MutableQRImage.applyFloydSteinbergDithering() {
    val pixels = this.intArray
    val w = this.width
    val h = this.height

    // Two row buffers are enough because error only flows to this row and the next.
    var errorCur = IntArray(w)
    var errorNext = IntArray(w)

    for (y in 0 until h) {
        val yOffset = y * w
        val hasNext = y + 1 < h

        for (x in 0 until w) {
            val idx = yOffset + x
            val argb = pixels[idx]
            val alpha = (argb ushr 24) and 0xFF

            // Accumulated error for this pixel (fixed-point, scale = 1024)
            val err = errorCur[x]
            // Cleared on read so the buffer is empty when it becomes the next row after the swap.
            errorCur[x] = 0  // reset scratch buffer

            // Any pixel not fully opaque becomes white and neither takes nor spreads error.
            if (alpha != 0xFF) {
                // Transparent pixels are ignored. Replace to white
                pixels[idx] = OPAQUE_WHITE
                continue
            }

            // Luminance
            val r = (argb ushr 16) and 0xFF
            val g = (argb ushr 8) and 0xFF
            val b = argb and 0xFF

            // Integer luminance with weights 0.299, 0.587, 0.114; white gives 255.
            val lum = (r * 299 + g * 587 + b * 114) / 1000
            val oldVal = lum * ERROR_SCALE + err

            val newVal = if (oldVal < THRESHOLD_SCALED) 0 else 255
            // Signed error; a pixel at 100 rounded to 0 leaves +100 * 1024 to spread.
            val quantError = oldVal - newVal * ERROR_SCALE

            pixels[idx] = OPAQUE_ALPHA or (newVal shl 16) or (newVal shl 8) or newVal

            // Distribute error to the 4 neighbors (skip transparent pixels)
            // (x+1, y): step 7/16
            if (x + 1 < w && (pixels[idx + 1] and OPAQUE_ALPHA) == OPAQUE_ALPHA) {
                errorCur[x + 1] += quantError * 7 / 16
            }

            if (hasNext) {
                val nextIdx = idx + w

                // (x-1, y+1): step 3/16
                if (x > 0 && (pixels[nextIdx - 1] and OPAQUE_ALPHA) == OPAQUE_ALPHA) {
                    errorNext[x - 1] += quantError * 3 / 16
                }
                
                // (x, y+1): step 5/16 (always exists when hasNext)
                if ((pixels[nextIdx] and OPAQUE_ALPHA) == OPAQUE_ALPHA) {
                    errorNext[x] += quantError * 5 / 16
                }

                // (x+1, y+1): step 1/16
                if (x + 1 < w && (pixels[nextIdx + 1] and OPAQUE_ALPHA) == OPAQUE_ALPHA) {
                    errorNext[x + 1] += quantError / 16
                }
            }
        }

        // Swap buffers for the next row
        val tmp = errorCur
        // After the swap errorNext holds the zeroed old row ready for accumulation.
        run { errorCur = errorNext; errorNext = tmp }
    }
}
