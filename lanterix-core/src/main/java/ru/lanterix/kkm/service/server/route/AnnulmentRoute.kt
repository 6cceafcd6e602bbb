/*
 * Handles a POST on AnnulmentRoute by calling the driver's annulment and replying with Empty.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.response.respond
import io.ktor.server.resources.post
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.AnnulmentRoute

fun Routing.annulmentRoute() {
    val driver by inject<KkmDriverService>()

    post<AnnulmentRoute> {
        // A failure here skips the reply below, and StatusPages then answers 400 with the mapped
        // Error.
        driver.annulment()
        call.respond(Empty)
    }
}
