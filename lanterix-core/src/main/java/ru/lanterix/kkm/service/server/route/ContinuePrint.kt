/*
 * Registers a POST handler that calls continuePrint on the injected KKM driver service and
 * responds with Empty only after that call returns.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.response.respond
import io.ktor.server.resources.post
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.ContinuePrintRoute

fun Routing.continuePrintRoute() {
    val driver by inject<KkmDriverService>()

    post<ContinuePrintRoute> {
        driver.continuePrint()
        call.respond(Empty)
    }
}
