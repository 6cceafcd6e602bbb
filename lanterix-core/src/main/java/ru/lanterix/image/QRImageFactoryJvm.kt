/*
 * Turns each accepted input into a QRImageJvm: encoded bytes and streams are decoded by ImageIO,
 * while a MutableQRImage's ARGB ints are copied into a new BufferedImage.
 */
package ru.lanterix.image

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import kotlinx.io.RawSource
import kotlinx.io.Source
import kotlinx.io.asInputStream
import kotlinx.io.buffered

internal object QRImageFactoryJvm : QRImageFactory {
    override fun create(native: Any): QRImage {
        return QRImageJvm(native as BufferedImage)
    }

    override fun create(bytes: ByteArray): QRImage {
        // ImageIO.read returns null when no registered reader recognises the data, and !! turns
        // that into a NullPointerException.
        return QRImageJvm(ImageIO.read(ByteArrayInputStream(bytes))!!)
    }

    override fun create(bytes: ByteArray, offset: Int, length: Int): QRImage {
        return QRImageJvm(ImageIO.read(ByteArrayInputStream(bytes, offset, length))!!)
    }

    override fun create(source: RawSource): QRImage {
        // Reuse the source as is when it is already buffered
        val realSource = source as? Source ?: source.buffered()
        return QRImageJvm(ImageIO.read(realSource.asInputStream())!!)
    }

    override fun create(mutableQRImage: MutableQRImage): QRImage {
        val image = BufferedImage(mutableQRImage.width, mutableQRImage.height, BufferedImage.TYPE_INT_ARGB)
        // Pixels are read row by row with scansize width, so pixel (x, y) sits at y*width + x;
        // with width 4, pixel (1, 2) is index 9.
        image.setRGB(0, 0, mutableQRImage.width, mutableQRImage.height, mutableQRImage.intArray, 0, mutableQRImage.width)
        return QRImageJvm(image)
    }
}
