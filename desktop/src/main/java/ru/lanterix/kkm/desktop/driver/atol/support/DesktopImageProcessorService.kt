/*
 * Turns encoded image bytes into a one-bit bitmap. ImageIO decodes the bytes, the picture is
 * redrawn as RGB with its colours inverted, and then it is redrawn into a binary image. That
 * image's raster buffer is copied out element by element. The result holds those bytes, their
 * count and the source height. Both drawing steps work at the original size, so width and height
 * never change.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

import java.awt.image.BufferedImage
import java.awt.image.RescaleOp
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

class DesktopImageProcessorService : ImageProcessorService {
    override fun processImage(byteArray: ByteArray): ImageData {
        val inputStream = ByteArrayInputStream(byteArray)
        val image: BufferedImage = ImageIO.read(inputStream)

        val monoImage = invertIndexedColors(image)
        val byteArrImage = convertMonoImageToByteArr(monoImage)

        return ImageData(
            byteArrImage = byteArrImage,
            sizeImage = byteArrImage.size,
            height = image.height,
        )
    }

    private fun invertIndexedColors(image: BufferedImage): BufferedImage {
        val rgbImage = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        val g = rgbImage.createGraphics()
        g.drawImage(image, 0, 0, null)
        g.dispose()

        // Each channel becomes 255 minus its value, so 200 turns into 55.
        val invertOp = RescaleOp(-1f, 255f, null)
        invertOp.filter(rgbImage, rgbImage)

        val monoImage = BufferedImage(image.width, image.height, BufferedImage.TYPE_BYTE_BINARY)
        val monoGraphics = monoImage.createGraphics()
        monoGraphics.drawImage(rgbImage, 0, 0, null)
        monoGraphics.dispose()

        return monoImage
    }

    private fun convertMonoImageToByteArr(buffer: BufferedImage): ByteArray {
        val byteArr = mutableListOf<Byte>()
        val db = buffer.raster.dataBuffer
        for (i in 0 until db.size) {
            byteArr.add(db.getElem(i).toByte())
        }
        return byteArr.toByteArray()
    }
}
