package ru.lanterix.image.saver

import kotlinx.io.Sink
import ru.lanterix.image.MutableQRImage

/**
 * Image saver
 */
internal interface ImageSaver {
    /**
     * Writes [image] to [sink]
     */
    fun save(image: MutableQRImage, sink: Sink)
}
