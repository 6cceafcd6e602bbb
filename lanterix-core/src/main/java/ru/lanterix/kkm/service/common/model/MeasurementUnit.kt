/*
 * Units of measure, serialized under the lowercase names piece, kilogram and liter.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName

enum class MeasurementUnit {
    @SerialName("piece") PIECE,
    @SerialName("kilogram") KILOGRAM,
    @SerialName("liter") LITER,
}
