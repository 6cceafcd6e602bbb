/*
 * Serializable record of a cheque where only id and documentNumber are required; the other fields
 * default to null, so kotlinx.serialization accepts input that omits them.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import ru.lanterix.kkm.service.common.serializer.LocalDateTimeSerializer

@Serializable
data class Cheque(
    val id: String,
    val documentNumber: Int,
    val shiftNumber: String? = null,
    @Serializable(LocalDateTimeSerializer::class)
    val time: LocalDateTime? = null,
    val returnCheckId: String? = null,
    val posTransaction: PosTransaction? = null,
)
