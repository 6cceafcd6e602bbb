/*
 * Enumerates QR-code symbol types, offering DEFAULT beside the three named variants.
 */
package ru.lanterix.kkm.domain.model

/**
 * Тип QR-кода.
 */
enum class QrCodeBlockType {
    DEFAULT,
    MODEL_1,
    MODEL_2,
    MICRO
}
