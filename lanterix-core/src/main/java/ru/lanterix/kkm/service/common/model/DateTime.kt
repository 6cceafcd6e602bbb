package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

/**
 * Wire form of a date and time; the month counts from 1.
 */
@Serializable
data class DateTime(
    val day: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
)
