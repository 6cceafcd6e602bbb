/*
 * The visitor a printer implements. Each block type shown calls only its matching method from
 * acceptVisitor, so a new block kind also needs a method here.
 */
package ru.valterio.service

import ru.valterio.model.ImageBlock
import ru.valterio.model.QRCodeBlock
import ru.valterio.model.SoundBlock
import ru.valterio.model.TextBlock

/** One method per kind of [ru.valterio.model.PrintBlock]. */
interface PrintBlockVisitor {
    fun visitTextBlock(textBlock: TextBlock)
    fun visitImageBlock(imageBlock: ImageBlock)
    fun visitQRCodeBlock(qrCodeBlock: QRCodeBlock)
    fun visitSoundBlock(soundBlock: SoundBlock)
}
