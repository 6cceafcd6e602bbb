package ru.lanterix.kkm.desktop.driver.atol.print

import ru.atol.drivers10.fptr.IFptr
import ru.valterio.model.ImageBlock
import ru.valterio.model.PrintBlock
import ru.valterio.model.QRCodeBlock
import ru.valterio.model.SoundBlock
import ru.valterio.model.TextBlock
import ru.valterio.service.PrintBlockVisitor
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandImplementation
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMSimpleCommandImplementation
import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.support.ImageProcessorService

/**
 * Builds the ordered list of per-block platform KKM instructions for a list of print
 * blocks (text/image/QR/sound):
 *  - [ImageBlock] → `PrintBitmap`,
 *  - [QRCodeBlock] → `PrintQRCode`,
 *  - [TextBlock] → one line per `PrintText` call,
 *  - [SoundBlock] → `Beep`.
 *
 * All element-level [PrintBlock] dispatch is done by double dispatch
 * ([PrintBlockVisitor]) — this printer never `when`s on block kinds.
 */
class AtolPlatformPrintBlockPrinter(
    private val imageProcessorService: ImageProcessorService,
    private val conversionService: AtolPlatformKKMConversionService,
) {

    /**
     * Compile each [PrintBlock] in order into a list of [AtolPlatformKKMCommandImplementation]
     * the caller can dispatch.
     *
     * Blocks are walked in input order via [PrintBlock.acceptVisitor] (double dispatch).
     */
    fun build(printBlocks: List<PrintBlock>): AtolPlatformPrintBlockCommands {
        // A new visitor per call keeps commands and needsPrinting from carrying over between
        // builds.
        val visitor = Visitor(
            imageProcessorService = imageProcessorService,
            conversionService = conversionService,
        )
        // Each block appends its commands during its own visit, so the command order follows the
        // input order.
        printBlocks.forEach { it.acceptVisitor(visitor) }
        // An empty block list gives no commands and needsPrinting false.
        return AtolPlatformPrintBlockCommands(
            commands = visitor.commands.toList(),
            needsPrinting = visitor.needsPrinting,
        )
    }

    /**
     * [PrintBlockVisitor] that converts each block into platform KKM command
     * instructions. One visitor method per block kind, since each kind has its own
     * set of KKM calls.
     *
     * An image block with no image bytes is skipped.
     */
    private class Visitor(
        private val imageProcessorService: ImageProcessorService,
        private val conversionService: AtolPlatformKKMConversionService,
    ) : PrintBlockVisitor {

        /** Mutated as blocks are converted; copied out into the result. */
        val commands = mutableListOf<AtolPlatformKKMCommandImplementation>()

        /** Set to `true` by [visitTextBlock], [visitImageBlock] or [visitQRCodeBlock]. */
        var needsPrinting = false

        override fun visitTextBlock(textBlock: TextBlock) {
            // Text is emitted line by line.
            for (line in textBlock.strings) {
                // One command per line, all sharing the block's double-width and double-height
                // flags. A block with no lines adds no command but still sets needsPrinting.
                commands.add(AtolPlatformKKMSimpleCommandImplementation("PrintText") { lowLevel, _ ->
                    val fptr = lowLevel.fptr()

                    // raw driver parameter ids
                    fptr.setParam(65537, 2)
                    fptr.setParam(65540, textBlock.isDoubleWidth)
                    fptr.setParam(65541, textBlock.isDoubleHeight)
                    fptr.setParam(65536, line)

                    requireOk(lowLevel, fptr.printText())
                })
            }
            // Set even when the block has no lines.
            needsPrinting = true
        }

        override fun visitImageBlock(imageBlock: ImageBlock) {
            // Image blocks — render via PrintBitmap.

            // no bitmap bytes — nothing to print
            val bytes = imageBlock.image ?: return

            // driver alignment codes
            val imageAlignment = when (imageBlock.horizontalAlignment.name) {
                "right" -> 2
                "center" -> 1
                else -> 0
            }

            // process image immediately
            val image = imageProcessorService.processImage(bytes)
            // Expands each byte into eight 0/1 bytes, most significant bit first, so the pixel
            // buffer has one entry per pixel.
            val imageBoolArr = convertByteToBitArr(image.byteArrImage)
            // Width in pixels from bytes per row times 8, assuming sizeImage is height times whole
            // bytes per row. Example: sizeImage 2400 and height 100 give 24 bytes per row, so 192
            // pixels.
            val imageWidth = (image.sizeImage / image.height) * 8

            // The image is processed when the command list is built, so processing failures
            // surface from build rather than when the commands run.
            commands.add(AtolPlatformKKMSimpleCommandImplementation("PrintBitmap") { lowLevel, _ ->
                val fptr = lowLevel.fptr()

                // raw driver parameter ids
                fptr.setParam(65584, imageWidth)
                fptr.setParam(65757, imageBoolArr)
                // Scale is multiplied by 100 before being passed; a scale of 2 sends 200.
                fptr.setParam(65685, 100.0 * imageBlock.coefficient)
                fptr.setParam(65538, imageAlignment)
                fptr.setParam(65575, imageBlock.leftMargin)

                requireOk(lowLevel, fptr.printPixelBuffer())
            })
            // Not reached when byteArray is null, because of the early return.
            needsPrinting = true
        }

        override fun visitQRCodeBlock(qrCodeBlock: QRCodeBlock) {
            // driver alignment codes
            val qrAlignment = when (qrCodeBlock.horizontalAlignment.name) {
                "right" -> 2
                "center" -> 1
                else -> 0
            }

            // driver error correction codes
            val qrEcl = when (qrCodeBlock.quality.name) {
                "m" -> 1
                "q" -> 4
                "h" -> 9
                else -> 0
            }

            // Alignment and error correction codes are worked out once here and captured by the
            // command closure.
            commands.add(AtolPlatformKKMSimpleCommandImplementation("PrintQRCode") { lowLevel, _ ->
                val fptr = lowLevel.fptr()

                // raw driver parameter ids
                fptr.setParam(65577, 11)
                fptr.setParam(65576, qrCodeBlock.data)
                fptr.setParam(65538, qrAlignment)
                fptr.setParam(65574, qrCodeBlock.scale)
                fptr.setParam(65580, qrEcl)
                fptr.setParam(65582, qrCodeBlock.inverted)
                fptr.setParam(65575, qrCodeBlock.leftMargin)

                requireOk(lowLevel, fptr.printBarcode())
            })
            needsPrinting = true
        }

        /**
         * Beep does not set needsPrinting, so a list with only sound blocks reports nothing to
         * print.
         */
        override fun visitSoundBlock(soundBlock: SoundBlock) {
            commands.add(AtolPlatformKKMSimpleCommandImplementation("Beep") { lowLevel, _ ->
                requireOk(lowLevel, lowLevel.fptr().beep())
            })
        }

        /** Passes a non-zero driver result to the low-level error check. */
        private fun requireOk(lowLevel: AtolPlatformKKMLowLevel, result: Int) {
            // Zero means success; any other result goes to the low-level check.
            if (result == IFptr.LIBFPTR_OK) {
                return
            }
            lowLevel.requireOk(result)
        }

        private fun convertByteToBitArr(buffer: ByteArray): ByteArray {
            val listArr = mutableListOf<Byte>()

            buffer.forEach { byte ->
                for (i in 7 downTo 0) {
                    // toInt sign-extends negative bytes, but shifts of 7 or less with a mask of 1
                    // still read only the original eight bits.
                    val bit = (byte.toInt() shr i) and 1
                    if (bit == 0) {
                        listArr.add(0)
                    } else {
                        listArr.add(1)
                    }
                }
            }

            return listArr.toByteArray()
        }
    }
}
