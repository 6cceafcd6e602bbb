/*
 * Horizontal alignment of an image or QR code block.
 */
package ru.valterio.util

enum class HorizontalPositionType { left, center, right }
