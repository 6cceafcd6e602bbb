package ru.valterio.util

/** Error correction level: l, m, q, h from lowest to highest. */
enum class QRCodeBlockQualityType { l, m, q, h }
