/*
 * Wraps a BufferedImage as a QRImage, exposing its size, copying its pixels out as ARGB ints and
 * encoding it as PNG or JPEG. Both save and toByteArray go through internalSave, which writes to a
 * kotlinx-io Sink through an OutputStream view. save then flushes into the caller's sink, while
 * toByteArray collects everything in an in-memory Buffer.
 */
package ru.lanterix.image

import java.awt.Color
import java.awt.image.BufferedImage
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam
import kotlinx.io.Buffer
import kotlinx.io.RawSink
import kotlinx.io.Sink
import kotlinx.io.asOutputStream
import kotlinx.io.buffered
import kotlinx.io.readByteArray

internal class QRImageJvm(
        override val native: BufferedImage
): QRImage {
    override val width: Int
        get() = native.width

    override val height: Int
        get() = native.height

    override fun toMutableQRImage(): MutableQRImage {
        val array = IntArray(width*height)
        // getRGB converts every pixel to default ARGB ints in row-major order with stride width,
        // matching the layout the factory's setRGB expects.
        native.getRGB(0, 0, width, height, array, 0, width)
        return MutableQRImage(array, width, height)
    }

    override fun save(qrImageFormat: QRImageFormat, sink: RawSink) {
        // The sink is flushed but never closed, so the caller keeps ownership of it and must close
        // it.
        val buffered = if (sink is Sink) sink else sink.buffered()
        internalSave(qrImageFormat, buffered)
        // Pushes what the buffer holds on to the caller's sink.
        buffered.flush()
    }

    override fun toByteArray(qrImageFormat: QRImageFormat): ByteArray {
        val buffer = Buffer()
        internalSave(qrImageFormat, buffer)
        // readByteArray drains the whole Buffer, so the returned array holds exactly the bytes
        // internalSave wrote.
        return buffer.readByteArray()
    }

    private fun internalSave(qrImageFormat: QRImageFormat, sink: Sink) {
        // This stream view is not closed here, which leaves the underlying sink open for the
        // callers above.
        val outputStream = sink.asOutputStream()
        when (qrImageFormat) {
            is QRImageFormat.JPEG -> {
                val writers = ImageIO.getImageWritersByFormatName("jpeg")
                // next() throws NoSuchElementException if no JPEG writer is registered with
                // ImageIO.
                val writer = writers.next()
                val param = writer.defaultWriteParam
                param.compressionMode = ImageWriteParam.MODE_EXPLICIT
                // Quality is treated as a percentage and scaled to ImageIO's 0..1 range, so 85
                // becomes 0.85f.
                param.compressionQuality = qrImageFormat.quality/100.0f
                val fileOutputStream = ImageIO.createImageOutputStream(outputStream)
                // JPEG has no alpha channel, so an image with one is first drawn onto white.
                val opaque = if (!native.colorModel.hasAlpha()) native else
                    BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).also {
                        it.createGraphics().apply { drawImage(native, 0, 0, Color.WHITE, null) }.dispose()
                    }
                val outputImage = IIOImage(opaque, null, null)
                try {
                    writer.output = fileOutputStream
                    writer.write(null, outputImage, param)
                } finally {
                    // Disposing in finally frees the writer's native resources even if encoding
                    // throws; closing the stream writes out what it still caches.
                    writer.dispose()
                    fileOutputStream.close()
                }
            }
            QRImageFormat.PNG -> {
                ImageIO.write(native, "png", outputStream)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QRImageJvm

        // BufferedImage does not override equals, so two wrappers compare equal only when they
        // share the same BufferedImage instance.
        return native == other.native
    }

    override fun hashCode(): Int {
        return native.hashCode()
    }

    override fun toString(): String {
        return "QRImage(width=$width, height=$height)"
    }
}
