/*
 * Installs Ktor's StatusPages so any exception escaping a call handler is logged as a warning,
 * converted to an Error by the injected ExceptionMapper, and sent back with status 400.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.plugins.statuspages.StatusPages
import io.ktor.server.plugins.statuspages.exception
import io.ktor.server.response.respond
import org.koin.ktor.ext.get
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.service.common.model.Error
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.extension.warn

fun Application.configureStatusPages() {
    // Koin resolves this lazily, on first use, which is when the first exception is handled.
    val exceptionMapper by inject<ExceptionMapper>()

    val loggerFactory = get<LoggerFactory>()
    val log = loggerFactory.create(serviceName = "StatusPages")

    install(StatusPages) {
        // Matching Throwable means every failure, whatever its type, gets the same 400 response.
        exception<Throwable> { call, cause ->
            log.warn(throwable = cause)
            val error: Error = exceptionMapper(cause)
            call.response.status(HttpStatusCode.BadRequest)
            call.respond(error)
        }
    }
}
