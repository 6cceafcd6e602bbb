/*
 * Installs routing and mounts the general route tree at the application root.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.server.application.Application
import io.ktor.server.routing.routing
import ru.lanterix.kkm.service.server.route.generalRoute

fun Application.configureRouting() {
    routing {
        generalRoute()
    }
}
