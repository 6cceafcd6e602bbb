/*
 * Builds ResponseException from an ErrorType, a numeric code or a decoded Error; each path passes
 * a type name and the description.
 */
package ru.lanterix.kkm.service.api.exception

import ru.lanterix.kkm.service.common.model.Error
import ru.lanterix.kkm.service.common.model.ErrorType

public fun ResponseException(type: ErrorType, description: String): ResponseException {
    return ResponseException(type.name, description)
}

public fun ResponseException(code: Int, description: String): ResponseException {
    // A code that matches no entry becomes ErrorType.Unknown; if several match, the first one is
    // used.
    val errorType = ErrorType.entries.firstOrNull { errorType ->
        errorType.code == code
    } ?: ErrorType.Unknown

    return ResponseException(errorType, description)
}

public fun ResponseException(error: Error): ResponseException {
    val type = error.errorType

    return if (type == null) {
        ResponseException(error.errorCode, error.errorDescription)
    } else {
        ResponseException(type, error.errorDescription)
    }
}
