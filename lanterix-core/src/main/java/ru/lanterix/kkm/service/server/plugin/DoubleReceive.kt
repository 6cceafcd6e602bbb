/*
 * Lets a request body be received more than once, as request logging does.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.plugins.doublereceive.DoubleReceive

fun Application.configureDoubleReceive() {
    install(DoubleReceive)
}
