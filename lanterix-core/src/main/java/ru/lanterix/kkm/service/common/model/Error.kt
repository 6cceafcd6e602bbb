/*
 * Serializable error record whose errorCode defaults to its errorType's code, or Undefined's 0
 * when errorType is null.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

@Serializable
data class Error(
    val errorType: ErrorType?,
    val errorDescription: String,
    val errorCode: Int = errorType?.code ?: ErrorType.Undefined.code
)
