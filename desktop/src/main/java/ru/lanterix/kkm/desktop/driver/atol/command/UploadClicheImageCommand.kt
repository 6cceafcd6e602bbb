/*
 * Uploads a cliche image to the device. The pixel buffer, width and scale are set on the driver
 * handle first, because the upload call takes no arguments and reads them from there.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class UploadClicheImageCommand(
    private val pixelBuffer: ByteArray,
    private val width: Int,
    private val scalePercent: Int
) : AtolPlatformKKMCommandImplementation {
    override val description: String = "UploadClicheImage"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext
    ) {
        val fptr = lowLevel.fptr()
        // Driver parameter ids for the pixel buffer, its line width and the scale
        fptr.setParam(65757, pixelBuffer)
        fptr.setParam(65584, width)
        fptr.setParam(65685, scalePercent.toDouble())
        // The upload's return value is passed to requireOk instead of being dropped.
        lowLevel.requireOk(fptr.uploadPixelBufferCliche())
    }
}
