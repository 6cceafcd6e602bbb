package ru.lanterix.image.saver

import kotlinx.io.Sink
import ru.lanterix.image.MutableQRImage

/**
 * Save [MutableQRImage] to [Sink] in BMP format.
 * To save image data correctly you should fill it before calling "save"!
 */
fun MutableQRImage.saveAsBMP(sink: Sink) {
    // The image's pixel array is read as ARGB, row by row, with width * height entries.
    return DefaultBMPFormatSaver.save(this, sink)
}

/**
 * Save [MutableQRImage] to [Sink] in monochrome BMP format.
 * To save image data correctly you should fill it before calling "save"!
 */
fun MutableQRImage.saveAsMonochromeBMP(sink: Sink) {
    // Pixels are thresholded to black or white; colour is not kept.
    return MonochromeBMPSaver.save(this, sink)
}
