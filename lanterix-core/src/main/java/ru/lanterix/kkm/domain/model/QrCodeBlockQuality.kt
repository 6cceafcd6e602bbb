/*
 * Enumerates QR-code quality levels, offering DEFAULT beside the four named levels.
 */
package ru.lanterix.kkm.domain.model

/**
 * Качество QR-кода.
 */
enum class QrCodeBlockQuality {
    DEFAULT,
    LOW,
    MEDIUM,
    QUARTILE,
    HIGH
}
