/*
 * Exposes a GET endpoint that asks the injected KKM driver service for its date on each request
 * and returns it wrapped in the Date model.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.get
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Date
import ru.lanterix.kkm.service.common.route.DateRoute

fun Routing.dateRoute() {
    val driver by inject<KkmDriverService>()
    get<DateRoute> {
        val date = driver.date()
        call.respond(Date(date))
    }
}
