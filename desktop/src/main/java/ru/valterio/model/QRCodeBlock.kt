package ru.valterio.model

import ru.valterio.service.PrintBlockVisitor
import ru.valterio.util.HorizontalPositionType
import ru.valterio.util.QRCodeBlockQualityType
import ru.valterio.util.QRCodeBlockType

/** A QR code of [data]; [scale] is the size of one module in dots. */
class QRCodeBlock(
    val data: String,
    val horizontalAlignment: HorizontalPositionType,
    val barcodeType: QRCodeBlockType,
    val quality: QRCodeBlockQualityType,
    val leftMargin: Int,
    val inverted: Boolean,
    val scale: Int = 1,
) : PrintBlock {
    override fun acceptVisitor(visitor: PrintBlockVisitor) = visitor.visitQRCodeBlock(this)
}
