package ru.lanterix.image

import kotlinx.io.RawSink

/**
 * Canonical QR object.
 */
public interface QRImage {
    /**
     * Width
     */
    public val width: Int

    /**
     * Height
     */
    public val height: Int

    /**
     * Converts this [QRImage] to [MutableQRImage]
     */
    public fun toMutableQRImage(): MutableQRImage

    //region IO

    public fun save(qrImageFormat: QRImageFormat, sink: RawSink)

    /**
     * Encodes the whole image in memory in the given format.
     */
    public fun toByteArray(qrImageFormat: QRImageFormat): ByteArray

    //endregion

    /**
     * Returns native platform object for internal usage
     */
    public val native: Any
}
