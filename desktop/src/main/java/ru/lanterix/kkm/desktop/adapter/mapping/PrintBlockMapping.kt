/*
 * Converts domain print blocks into the ValteRio template block types, with one branch per block
 * kind. Private helpers translate alignment, QR model and QR quality enums, and each DEFAULT value
 * maps to the same target as the first explicit option (left, model 1, low quality). Images are
 * encoded to PNG bytes during the conversion. QR scale becomes an integer and sound duration
 * becomes seconds.
 */
package ru.lanterix.kkm.desktop.adapter.mapping

import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import ru.valterio.model.ImageBlock
import ru.valterio.model.QRCodeBlock
import ru.valterio.model.SoundBlock
import ru.valterio.model.TextBlock
import ru.valterio.util.HorizontalPositionType
import ru.valterio.util.QRCodeBlockQualityType
import ru.valterio.util.QRCodeBlockType
import ru.lanterix.image.QRImageFormat
import ru.lanterix.kkm.domain.model.PrintBlock
import ru.lanterix.kkm.domain.model.PrintBlockAlignment
import ru.lanterix.kkm.domain.model.QrCodeBlockQuality
import ru.lanterix.kkm.domain.model.QrCodeBlockType
import ru.valterio.model.PrintBlock as RTemplatesBlock

fun PrintBlock.toValteRioBlock(): RTemplatesBlock {
    // The when is an expression with no else branch, so every PrintBlock subtype needs a case
    // here. QR scale is rounded to the nearest integer, so 2.5 becomes 3. A sound lasting 1500 ms
    // becomes a duration of 1.5.
    return when (this) {
        is PrintBlock.Text -> TextBlock(
            strings = strings.toMutableList(),
            isBold = isBold,
            isDoubleHeight = isDoubleHeight,
            isDoubleWidth = isDoubleWidth,
            isInverted = isInverted,
            isItalic = isItalic,
            isUnderline = isUnderline,
            isFixedWidth = isFixedWidth,
        )
        is PrintBlock.Image -> ImageBlock(
            leftMargin = horizontalOffset,
            horizontalAlignment = alignment.toValteRioAlignment(),
            coefficient = scale,
            image = image.toByteArray(QRImageFormat.PNG),
        )
        is PrintBlock.QrCode -> QRCodeBlock(
            data = string,
            horizontalAlignment = alignment.toValteRioAlignment(),
            barcodeType = type.toValteRioType(),
            quality = quality.toValteRioQuality(),
            leftMargin = horizontalOffset,
            inverted = inversedColor,
            scale = scale.roundToInt(),
        )
        is PrintBlock.Sound -> SoundBlock(
            frequency = frequency,
            duration = duration.toDouble(DurationUnit.SECONDS),
        )
    }
}

/**
 * DEFAULT and LEFT both give left. Every constant is listed, so a new alignment value has to be
 * mapped here.
 */
private fun PrintBlockAlignment.toValteRioAlignment(): HorizontalPositionType {
    return when (this) {
        PrintBlockAlignment.DEFAULT -> HorizontalPositionType.left
        PrintBlockAlignment.LEFT -> HorizontalPositionType.left
        PrintBlockAlignment.CENTER -> HorizontalPositionType.center
        PrintBlockAlignment.RIGHT -> HorizontalPositionType.right
    }
}

private fun QrCodeBlockType.toValteRioType(): QRCodeBlockType {
    return when (this) {
        // DEFAULT falls back to model 1, the same as MODEL_1.
        QrCodeBlockType.DEFAULT -> QRCodeBlockType.model1
        QrCodeBlockType.MODEL_1 -> QRCodeBlockType.model1
        QrCodeBlockType.MODEL_2 -> QRCodeBlockType.model2
        QrCodeBlockType.MICRO -> QRCodeBlockType.micro
    }
}

private fun QrCodeBlockQuality.toValteRioQuality(): QRCodeBlockQualityType {
    return when (this) {
        // DEFAULT falls back to the lowest level, the same as LOW.
        QrCodeBlockQuality.DEFAULT -> QRCodeBlockQualityType.l
        QrCodeBlockQuality.LOW -> QRCodeBlockQualityType.l
        QrCodeBlockQuality.MEDIUM -> QRCodeBlockQualityType.m
        QrCodeBlockQuality.QUARTILE -> QRCodeBlockQualityType.q
        QrCodeBlockQuality.HIGH -> QRCodeBlockQualityType.h
    }
}
