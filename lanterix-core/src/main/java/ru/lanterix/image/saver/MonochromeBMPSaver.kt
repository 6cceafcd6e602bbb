package ru.lanterix.image.saver

import kotlinx.io.Sink
import kotlinx.io.writeIntLe
import kotlinx.io.writeShortLe
import ru.lanterix.image.MutableQRImage

/**
 * Mono BMP format saver
 */
internal object MonochromeBMPSaver : ImageSaver {
    /**
     * Writes an image as a 1-bit BMP: the headers, a palette of white then black, and then the
     * rows from the bottom up. Each pixel is turned to gray, thresholded and packed eight to a
     * byte, high bit first, and the sink is not flushed.
     */
    override fun save(image: MutableQRImage, sink: Sink) {
        val width = image.width
        val height = image.height

        // Jump to 32 bit
        val rowSize = ((width + 31) / 32) * 4
        val imageSize = rowSize * height
        val fileSize = 14 + 40 + 8 + imageSize

        val header = byteArrayOf('B'.code.toByte(), 'M'.code.toByte())

        // BMP header
        sink.write(header)
        sink.writeIntLe(fileSize)
        sink.writeShortLe(0)
        sink.writeShortLe(0)
        sink.writeIntLe(14 + 40 + 8)

        // DIB header
        sink.writeIntLe(40)        // Размер заголовка
        sink.writeIntLe(width)
        sink.writeIntLe(height)
        sink.writeShortLe(1)       // Число плоскостей
        sink.writeShortLe(1)       // 1 бит на пиксель
        sink.writeIntLe(0)         // Сжатие (0 = нет)
        sink.writeIntLe(imageSize)
        sink.writeIntLe(2835)      // X pixels/meter
        sink.writeIntLe(2835)      // Y pixels/meter
        sink.writeIntLe(2)         // Цветов в таблице
        sink.writeIntLe(0)         // Важные цвета

        // Palette (white, black)
        val paletteWhite = byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0x00)
        sink.write(paletteWhite)
        val paletteBlack = byteArrayOf(0x00, 0x00, 0x00, 0x00)
        sink.write(paletteBlack)

        // Data
        val pixels = image.intArray
        val row = ByteArray(rowSize)

        for (y in height - 1 downTo 0) {
            // The buffer is reused and only black pixels set bits, so the previous row's bits must
            // be cleared first.
            row.fill(0)
            val sourceRow = y * width

            for (x in 0 until width) {
                val rgb = pixels[sourceRow + x]

                // RGB to gray
                val r = (rgb shr 16) and 0xFF
                val g = (rgb shr 8) and 0xFF
                val b = rgb and 0xFF
                // Weighted luminance in integer math: pure red 0xFF0000 gives 255 * 299 / 1000 =
                // 76, which is below 128 and becomes black.
                val gray = (r * 299 + g * 587 + b * 114) / 1000

                // Thresh
                val isBlack = gray < 128

                if (isBlack) {
                    // A set bit selects palette index 1, which is black; x = 10 falls in byte 1 at
                    // bit 7 - 2 = 5, mask 0x20.
                    row[x / 8] = (row[x / 8].toInt() or (1 shl (7 - (x % 8)))).toByte()
                }
            }

            sink.write(row)
        }
    }
}
