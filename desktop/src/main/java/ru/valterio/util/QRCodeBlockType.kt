/*
 * Symbol variant a QRCodeBlock asks the printer to draw.
 */
package ru.valterio.util

enum class QRCodeBlockType { model1, model2, micro }
