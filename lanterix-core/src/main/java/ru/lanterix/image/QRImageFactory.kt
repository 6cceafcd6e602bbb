package ru.lanterix.image

import kotlinx.io.RawSource

/**
 * Factory for [QRImage] and other QRImage objects.
 */
public interface QRImageFactory {

    /**
     * Creates QRImage from some platform specific object
     */
    public fun create(native: Any): QRImage

    /**
     * Decodes encoded image bytes, as produced by toByteArray.
     */
    public fun create(bytes: ByteArray): QRImage

    /**
     * Reads only length bytes starting at offset within bytes.
     */
    public fun create(bytes: ByteArray, offset: Int, length: Int): QRImage

    /**
     * Creates QRImage from image source
     */
    public fun create(source: RawSource): QRImage

    /**
     * Creates QRImage from MutableQRImage object
     */
    public fun create(mutableQRImage: MutableQRImage): QRImage
}
