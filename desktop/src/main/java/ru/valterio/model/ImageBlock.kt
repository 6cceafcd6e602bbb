package ru.valterio.model

import ru.valterio.service.PrintBlockVisitor
import ru.valterio.util.HorizontalPositionType

/** An image (encoded bytes, e.g. PNG) printed at [coefficient] scale, [leftMargin] dots from the left. */
class ImageBlock(
    val leftMargin: Int,
    val horizontalAlignment: HorizontalPositionType,
    val coefficient: Float,
    val image: ByteArray?,
) : PrintBlock {
    override fun acceptVisitor(visitor: PrintBlockVisitor) = visitor.visitImageBlock(this)
}
