/*
 * Chooses how a QRImage is encoded: PNG, or JPEG with a quality value.
 */
package ru.lanterix.image

public sealed interface QRImageFormat {
    public data object PNG : QRImageFormat

    public data class JPEG(
        val quality: Int
    ) : QRImageFormat
}
