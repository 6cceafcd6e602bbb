/*
 * Downloads pixel buffer 0 from the device and returns its raw bytes, width and height as
 * ClicheImageData, writing nothing to any context.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * downloadClicheImage — буфер 0; downloadPixelBuffer; возвращаем сырой буфер пикселей с размерами.
 */
class DownloadClicheImageCommand : AtolCommand<ClicheImageData> {
    override val description: String = "DownloadClicheImage"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): ClicheImageData {
        val fptr = lowLevel.fptr()
        fptr.setParam(65586, 0)
        lowLevel.requireOk(fptr.downloadPixelBuffer())
        // These reads run only after requireOk returns normally, so a failed download never yields
        // partial image data.
        val buf = fptr.getParamByteArray(65757)
        val width = fptr.getParamInt(65584).toInt()
        val height = fptr.getParamInt(65583).toInt()
        return ClicheImageData(buf, width, height)
    }
}
