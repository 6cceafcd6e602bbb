/*
 * Handles POST requests on ImpulseRoute by calling KkmDriverService.impulse without reading any
 * request body, then replying with Empty once it returns; the service is obtained lazily from
 * Koin.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.ImpulseRoute

fun Routing.impulseRoute() {
    val driver by inject<KkmDriverService>()

    post<ImpulseRoute> {
        driver.impulse()
        call.respond(Empty)
    }
}
