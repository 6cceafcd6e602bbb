package ru.lanterix.weblogserver.jvm

import io.ktor.http.ContentType
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import ru.lanterix.logger.platform.recordedLogLines

/**
 * Starts, without blocking, an HTTP server on [port] that answers GET / with the program's latest
 * log lines as plain text, oldest first.
 */
fun configureWebLogService(port: Int) {
    embeddedServer(CIO, port = port) {
        routing {
            get("/") {
                call.respondText(recordedLogLines().joinToString("\n"), ContentType.Text.Plain)
            }
        }
    }.start(wait = false)
}
