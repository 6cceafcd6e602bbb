package ru.lanterix.image

/**
 * Pixels start as 0, so every pixel is fully transparent black until written.
 */
public fun MutableQRImage(width: Int, height: Int): MutableQRImage {
    val pixelsInit = IntArray(width * height)
    return MutableQRImage(pixelsInit, width, height)
}

//region Transformation
/**
 * Resize image by a scale factor
 *
 * @param scaleFactor scale factor
 * @return new scaled image
 */
public fun MutableQRImage.scale(scaleFactor: Float): MutableQRImage {
    // Truncates toward zero, so 3 px at 0.5 gives 1 px; small factors can yield 0.
    val newWidth = (this.width * scaleFactor).toInt()
    val newHeight = (this.height * scaleFactor).toInt()

    return this.resize(newWidth, newHeight)
}
//endregion
