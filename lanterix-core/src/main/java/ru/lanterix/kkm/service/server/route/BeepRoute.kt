/*
 * Handles POST on BeepRoute by calling the driver's beep, then replying with Empty.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.response.respond
import io.ktor.server.resources.post
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.BeepRoute

fun Routing.beepRoute() {

    // Koin resolves this lazily, on the first request, not at setup.
    val driver by inject<KkmDriverService>()

    post<BeepRoute> {
        driver.beep()
        call.respond(Empty)
    }
}
