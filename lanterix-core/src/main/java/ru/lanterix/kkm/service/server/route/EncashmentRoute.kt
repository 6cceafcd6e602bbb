/*
 * Handles POST requests on EncashmentRoute: the Encashment body is turned into a driver user and a
 * driver encashment, both are passed to KkmDriverService.encashment, and Empty is returned.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.request.receive
import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.model.Encashment
import ru.lanterix.kkm.service.common.route.EncashmentRoute
import ru.lanterix.kkm.service.server.extractKkmDriverUser
import ru.lanterix.kkm.service.server.toKkmDriverEncashment

fun Routing.encashmentRoute() {
    val driver by inject<KkmDriverService>()

    post<EncashmentRoute> {
        val serializableEncashment = call.receive<Encashment>()
        val user = serializableEncashment.extractKkmDriverUser()
        val encashment = serializableEncashment.toKkmDriverEncashment()
        driver.encashment(user, encashment)
        // Sent only after the driver call returns, so an exception thrown there skips this reply.
        call.respond(Empty)
    }
}
