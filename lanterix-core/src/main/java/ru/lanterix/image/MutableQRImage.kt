package ru.lanterix.image

/**
 * Canonical QR object for mutable operation.
 */
public class MutableQRImage(
    public val intArray: IntArray,
    public val width: Int,
    public val height: Int
) {

    //region Transformation

    /**
     * Resize image.
     *
     * Пиксели расчитываются так:
     * Для каждого пикселя [width], [height] с учетом нецелочисленного шага scaleX, scaleY
     *
     * @param width required width
     * @param height required height
     * @return new resized image
     */
    public fun resize(
        width: Int,
        height: Int,
    ): MutableQRImage {
        val currentWidth = this.width
        val currentHeight = this.height
        val currentIntArray = intArray

        // Source pixels per target pixel; 4 px resized to 2 gives scaleX 2.0.
        val scaleX = currentWidth.toFloat() / width
        val scaleY = currentHeight.toFloat() / height
        // Half-step offset samples the centre of each source span: for scaleX 2.0, target x 0
        // reads source x 1.
        val offsetX = scaleX / 2
        val offsetY = scaleY / 2

        val pixelsInit = IntArray(width * height)

        var index = 0
        for (y in 0 until height) {
            // Nearest-neighbour sampling by truncation; no interpolation between source pixels.
            val currentY = (y * scaleY + offsetY).toInt()
            val currentStartRowIndex = currentY * currentWidth // Optimization
            for (x in 0 until width) {
                val currentX = (x * scaleX + offsetX).toInt()
                val currentIndex = currentStartRowIndex + currentX
                // Reads the source row-major, index = y * width + x.
                val argb = currentIntArray[currentIndex]
                pixelsInit[index++] = argb
            }
        }

        return MutableQRImage(pixelsInit, width, height)
    }

    /**
     * Subcut and copy picture
     *
     * @param startX x of the start point of new picture in old coordinates
     * @param startY y of the start point of new picture in old coordinates
     * @param width required width
     * @param height required height
     * @return new subcut image
     */
    public fun cut(
        startX: Int,
        startY: Int,
        width: Int,
        height: Int,
    ): MutableQRImage {
        val currentIntArray = intArray
        val currentWidth = this.width
        val currentHeight = this.height

        val currentXRange = 0 until currentWidth
        val currentYRange = 0 until currentHeight

        // Exclusive end; lastX equal to currentWidth is allowed, so a cut can reach the right
        // edge.
        val lastX = startX + width
        val lastY = startY + height

        // A zero-width cut still requires startX inside the image.
        require(startX in currentXRange) { "startX must be in $currentXRange" }
        require(startY in currentYRange) { "startY must be in $currentYRange" }
        require(lastX in 0..currentWidth) { "Sum of startX and width must be in 0..$currentWidth" }
        require(lastY in 0..currentHeight) { "Sum of startY and height must be in 0..$currentHeight" }

        val pixelsInit = IntArray(width * height)

        var index = 0
        var currentY = startY
        repeat(height) {
            // Each row restarts at startX because the source row is wider than the cut.
            var currentIndex = currentY * currentWidth + startX
            repeat(width) {
                val argb = currentIntArray[currentIndex]
                pixelsInit[index++] = argb
                currentIndex++
            }
            currentY++
        }

        return MutableQRImage(pixelsInit, width, height)
    }
    //endregion
}
