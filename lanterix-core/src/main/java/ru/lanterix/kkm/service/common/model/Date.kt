package ru.lanterix.kkm.service.common.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import ru.lanterix.kkm.service.common.serializer.LocalDateTimeSerializer

/**
 * The device date as the date route answers it.
 */
@Serializable
data class Date(
    @Serializable(LocalDateTimeSerializer::class) val date: LocalDateTime,
)
