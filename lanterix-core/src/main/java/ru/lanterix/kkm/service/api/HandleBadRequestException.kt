/*
 * Turns Ktor client failures into KKM errors: only a ClientRequestException with status 400 is
 * rethrown as ResponseException, built from the decoded body. Any other exception returns
 * normally.
 */
package ru.lanterix.kkm.service.api

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequest
import io.ktor.http.HttpStatusCode
import ru.lanterix.kkm.service.api.exception.ResponseException
import ru.lanterix.kkm.service.common.model.Error

// Turns a 400 response carrying a KKM error body into a ResponseException.
internal suspend fun handleBadRequestException(exception: Throwable, request: HttpRequest) {
    val clientException = exception as? ClientRequestException ?: return

    val exceptionResponse = clientException.response

    // Other 4xx statuses return here, so the caller keeps the original exception.
    if (exceptionResponse.status != HttpStatusCode.BadRequest) return

    val kkmError = exceptionResponse.body<Error>()

    throw ResponseException(kkmError)
}
