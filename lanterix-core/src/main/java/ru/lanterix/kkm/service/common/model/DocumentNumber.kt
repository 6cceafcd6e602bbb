package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

/**
 * Используется для передачи номера документа от кассы
 */
@Serializable
data class DocumentNumber(val number: Long)
