/*
 * Registers a POST handler for OpenShiftRoute that reads an OpenShift body, turns it into a driver
 * user and opens a shift through the injected KkmDriverService.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.request.receive
import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.model.OpenShift
import ru.lanterix.kkm.service.common.route.OpenShiftRoute
import ru.lanterix.kkm.service.server.extractKkmDriverUser

fun Routing.openShiftRoute() {
    val driver by inject<KkmDriverService>()

    post<OpenShiftRoute> {
        val serializableOpenShift = call.receive<OpenShift>()
        val user = serializableOpenShift.extractKkmDriverUser()

        // The reply waits for openShift to return, so a thrown error never yields Empty.
        driver.openShift(user)

        call.respond(Empty)
    }
}
