/*
 * Constructor-style functions that build a QRImage from a BufferedImage, encoded bytes, a
 * kotlinx-io source or a MutableQRImage by delegating to QRImageFactory(), plus extensions for
 * converting back and forth.
 */
package ru.lanterix.image

import java.awt.image.BufferedImage
import kotlinx.io.RawSource

fun QRImage(image: BufferedImage): QRImage = QRImageFactory().create(image)
fun QRImage(bytes: ByteArray): QRImage = QRImageFactory().create(bytes)
fun QRImage(bytes: ByteArray, offset: Int, length: Int): QRImage = QRImageFactory().create(bytes, offset, length)
fun QRImage(source: RawSource): QRImage = QRImageFactory().create(source)
fun QRImage(mutableQRImage: MutableQRImage): QRImage = QRImageFactory().create(mutableQRImage)

/**
 * The cast throws ClassCastException when native holds anything other than a BufferedImage.
 */
inline val QRImage.image: BufferedImage
    get() = native as BufferedImage


inline fun BufferedImage.toQRImage() = QRImage(this)
inline fun MutableQRImage.toQRImage() = QRImage(this)
