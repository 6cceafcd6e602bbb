package ru.lanterix.qrimage.compose

import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import ru.lanterix.image.QRImage
import ru.lanterix.image.bufferedImage

/**
 * Draws the image as it is, pixel for pixel.
 */
fun QRImage.toPainter(): Painter = BitmapPainter(bufferedImage.toComposeImageBitmap())
