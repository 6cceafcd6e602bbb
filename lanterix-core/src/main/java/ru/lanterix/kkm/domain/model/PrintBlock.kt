package ru.lanterix.kkm.domain.model

import kotlin.time.Duration

import ru.lanterix.image.QRImage

/**
 * Части, на которые разбивается печатаемый документ перед его печатью.
 */
sealed interface PrintBlock {

    /**
     * Текст.
     */
    data class Text(
        val strings: List<String>,
        val isBold: Boolean = false,
        val isItalic: Boolean = false,
        val isInverted: Boolean = false,
        val isUnderline: Boolean = false,
        val isDoubleHeight: Boolean = false,
        val isDoubleWidth: Boolean = false,
        val isFixedWidth: Boolean = false,
    ) : PrintBlock

    /**
     * Изображение.
     */
    class Image(
        val image: QRImage,
        val alignment: PrintBlockAlignment = PrintBlockAlignment.DEFAULT,
        val scale: Float = 1f,
        val horizontalOffset: Int = 0,
    ) : PrintBlock

    /**
     * QR-код.
     */
    data class QrCode(
        val string: String,
        val alignment: PrintBlockAlignment = PrintBlockAlignment.DEFAULT,
        val type: QrCodeBlockType = QrCodeBlockType.DEFAULT,
        val quality: QrCodeBlockQuality = QrCodeBlockQuality.DEFAULT,
        val scale: Float = 1f,
        val horizontalOffset: Int = 0,
        val inversedColor: Boolean = false,
    ) : PrintBlock

    /**
     * Звуковой сигнал.
     */
    data class Sound(
        val frequency: Int,
        val duration: Duration,
    ) : PrintBlock
}
