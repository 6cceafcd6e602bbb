/*
 * Checks image export and dithering on tiny arrays of ARGB pixels with fully transparent pixels
 * mixed in.
 */
package ru.lanterix.image

import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test
import ru.lanterix.image.processing.optimizedDithering

class QRImageTest {
    private val transparent = 0x00000000

    @Test
    fun `an image with alpha exports as JPEG that reads back`() {
        // Even indices are transparent and odd ones opaque black; JPEG carries no alpha, yet the
        // export must read back as 16 by 16.
        val pixels = IntArray(16 * 16) { if (it % 2 == 0) transparent else 0xFF000000.toInt() }
        val bytes = QRImageFactory().create(MutableQRImage(pixels, 16, 16)).toByteArray(QRImageFormat.JPEG(85))
        val decoded = ImageIO.read(ByteArrayInputStream(bytes))
        assertEquals(16 to 16, decoded.width to decoded.height)
    }

    @Test
    fun `contrast on a photo keeps transparent pixels white`() {
        val pixels = IntArray(100) {
            when {
                it < 30 -> 0xFF282828.toInt()
                it < 60 -> 0xFF808080.toInt()
                else -> transparent
            }
        }
        MutableQRImage(pixels, 10, 10).optimizedDithering(adjustContrast = 2f)
        // Indices 60 to 99 were transparent; after dithering with contrast 2 each must be opaque
        // white.
        assertTrue(pixels.drop(60).all { it == 0xFFFFFFFF.toInt() })
    }
}
