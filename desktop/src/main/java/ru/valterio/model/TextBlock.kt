/*
 * Holds text lines with one set of style flags. acceptVisitor hands the whole block to
 * visitTextBlock, so the visitor applies the same style to every line in strings.
 */
package ru.valterio.model

import ru.valterio.service.PrintBlockVisitor

/** Lines of text printed with the same style. */
class TextBlock(
    val strings: MutableList<String>,
    val isBold: Boolean = false,
    val isDoubleHeight: Boolean = false,
    val isDoubleWidth: Boolean = false,
    val isInverted: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderline: Boolean = false,
    val isFixedWidth: Boolean = false,
) : PrintBlock {
    override fun acceptVisitor(visitor: PrintBlockVisitor) = visitor.visitTextBlock(this)
}
