package ru.lanterix.kkm.domain.model

import kotlinx.datetime.LocalDateTime

/**
 * Fiscal document number with its local date and time, with no time zone attached.
 */
data class KkmDriverDocumentInfo(
    val number: Long,
    //Дата и время документа в момент его фискализации
    val dateTime: LocalDateTime,
    val posTransaction: PosTransaction? = null
    )
