/*
 * Registers a POST handler for PingRoute that pings the driver and answers with Empty, without
 * reading any request body.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.PingRoute

fun Routing.pingRoute() {
    // Koin resolves this lazily, on the first ping request.
    val driver by inject<KkmDriverService>()

    post<PingRoute> {
        driver.ping()
        call.respond(Empty)
    }
}
