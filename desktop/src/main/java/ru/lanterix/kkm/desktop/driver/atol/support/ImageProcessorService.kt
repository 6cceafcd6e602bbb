package ru.lanterix.kkm.desktop.driver.atol.support

/**
 * Converts an encoded image into ATOL-compatible bitmap data.
 */
interface ImageProcessorService {

    /**
     * Returns bitmap bytes with their size and height.
     */
    fun processImage(byteArray: ByteArray): ImageData

}
