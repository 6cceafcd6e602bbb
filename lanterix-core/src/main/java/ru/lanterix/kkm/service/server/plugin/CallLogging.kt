/*
 * Installs a route-scoped plugin that, on each call, logs the response status, HTTP method,
 * User-Agent header and request body decoded as text. The logger factory is taken from Koin at
 * install time, and one logger is created per plugin instance. Receiving the body here means a
 * later receive by handlers depends on the DoubleReceive plugin.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.server.application.Application
import io.ktor.server.application.RouteScopedPlugin
import io.ktor.server.application.createRouteScopedPlugin
import io.ktor.server.application.install
import io.ktor.server.plugins.BadRequestException
import io.ktor.server.request.contentCharset
import io.ktor.server.request.httpMethod
import io.ktor.server.request.receive
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readBuffer
import io.ktor.utils.io.core.readText
import io.ktor.http.BadContentTypeFormatException
import org.koin.ktor.ext.getKoin
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.info

fun Application.configureRequestLogging() {
    // Resolved eagerly, so Koin must already hold a LoggerFactory when this runs.
    val loggerFactory = this.getKoin().scopeRegistry.rootScope.get<LoggerFactory>()
    install(RequestLoggingPlugin) {
        this.loggerFactory = loggerFactory
    }
}

val RequestLoggingPlugin: RouteScopedPlugin<RequestLoggingPluginBuilder> = createRouteScopedPlugin(
    name = "RequestLoggingPlugin",
    createConfiguration = ::RequestLoggingPluginBuilder
) {
    val logger = pluginConfig.loggerFactory.create("KkmServer")

    onCall { call ->
        val status = call.response.status()
        val httpMethod = call.request.httpMethod.value
        val userAgent = call.request.headers["User-Agent"]
        // A missing charset falls back to UTF-8, while a malformed Content-Type is rethrown as
        // BadRequestException.
        val charset = try {
            call.request.contentCharset() ?: Charsets.UTF_8
        } catch (ex: BadContentTypeFormatException) {
            throw BadRequestException("Illegal Content-Type format: ${call.request.headers["Content-Type"]}", ex)
        }
        // The whole body is buffered in memory before decoding.
        val body = call.receive<ByteReadChannel>().readBuffer().readText(charset)

        logger.info {
            "Status: $status, HTTP method: $httpMethod, User agent: $userAgent, Body: $body"
        }
    }
}
