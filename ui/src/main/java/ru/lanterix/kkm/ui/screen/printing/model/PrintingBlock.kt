package ru.lanterix.kkm.ui.screen.printing.model

import androidx.compose.ui.graphics.painter.Painter

/**
 * Составной блок чека
 */
sealed interface PrintingBlock {

    /**
     * Текстовый блок
     * @param text текст
     */
    data class Text(val text: String) : PrintingBlock

    /**
     * QR-код
     * @param value данные
     */
    data class QRCode(val value: String) : PrintingBlock

    /**
     * Image block of the check; it holds a Compose Painter, so it can only be drawn through
     * Compose.
     */
    data class Image(val painter: Painter): PrintingBlock
}
