/*
 * Installs the server plugins in the order listed, with routing set up last.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.server.application.Application

fun Application.configurePlugins() {
    configureDoubleReceive()
    configureRequestLogging()
    configureResources()
    configureContentNegotiation()
    configureStatusPages()
    configureRouting()
}
