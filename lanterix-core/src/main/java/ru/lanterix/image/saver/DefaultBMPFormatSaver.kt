/*
 * Writes an image as an uncompressed 24-bit BMP. It emits a 14-byte file header and a 40-byte info
 * header, then the pixel rows from the bottom up. Each pixel is converted from a packed ARGB int
 * to blue, green and red bytes, each row is zero-padded, and the sink is flushed at the end.
 */
package ru.lanterix.image.saver

import kotlinx.io.Sink
import kotlinx.io.writeIntLe
import kotlinx.io.writeShortLe
import ru.lanterix.image.MutableQRImage

/**
 * Default BMP format saver
 */
internal object DefaultBMPFormatSaver : ImageSaver {
    override fun save(image: MutableQRImage, sink: Sink) {
        val width = image.width
        val height = image.height
        val bytesPerPixel = 3
        // Each row is rounded up to a multiple of four bytes by adding 3 and clearing the low two
        // bits; for width 5, 15 bytes become 16.
        val rowStride = (width * bytesPerPixel + 3) and 3.inv() // Padding
        val imageSize = rowStride * height
        val fileSize = 14 + 40 + imageSize

        val header = byteArrayOf('B'.code.toByte(), 'M'.code.toByte())

        // BMP header
        sink.write(header)
        sink.writeIntLe(fileSize)
        sink.writeShortLe(0)
        sink.writeShortLe(0)
        sink.writeIntLe(14 + 40)

        // DIB header
        sink.writeIntLe(40)
        sink.writeIntLe(width)
        sink.writeIntLe(height)
        sink.writeShortLe(1)
        sink.writeShortLe((bytesPerPixel * 8).toShort())
        sink.writeIntLe(0)
        sink.writeIntLe(imageSize)
        sink.writeIntLe(2835)
        sink.writeIntLe(2835)
        sink.writeIntLe(0)
        sink.writeIntLe(0)

        // Data
        val pixels = image.intArray
        val row = ByteArray(rowStride)

        // The positive height in the info header means rows are stored bottom-up, so the last
        // source row is written first.
        for (y in height - 1 downTo 0) {
            var index = 0
            val sourceRow = y * width

            for (x in 0 until width) {
                val argb = pixels[sourceRow + x] // ARGB
                // The alpha byte in bits 24 to 31 is discarded.
                row[index++] = (argb and 0xFF).toByte()        // Blue
                row[index++] = ((argb ushr 8) and 0xFF).toByte()  // Green
                row[index++] = ((argb ushr 16) and 0xFF).toByte() // Red
            }

            // Padding по 4 кратности
            while (index < rowStride) {
                row[index++] = 0
            }

            // The single row buffer is rewritten for every row, and every byte up to rowStride is
            // reassigned, so no stale data carries over.
            sink.write(row)
        }

        sink.flush()
    }
}
