/*
 * Lists the three values accepted by a receipt line's measurementUnit field.
 */
package ru.lanterix.kkm.domain.model

enum class KkmDriverCheckItemMeasurementUnit {
    PIECE,
    KILOGRAM,
    LITER,
}
