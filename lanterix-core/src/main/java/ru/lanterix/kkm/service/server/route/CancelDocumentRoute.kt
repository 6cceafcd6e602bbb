/*
 * Handles POST on CancelDocumentRoute: reads a DocumentNumber body, passes its number to the
 * driver's voidDocument, then replies with Empty.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.resources.post
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.DocumentNumber
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.CancelDocumentRoute

fun Routing.cancelDocumentRoute() {

    val driver by inject<KkmDriverService>()

    post<CancelDocumentRoute> {
        // If receiving the body or voidDocument throws, Empty is never sent and the exception goes
        // up to Ktor.
        driver.voidDocument(call.receive<DocumentNumber>().number)
        call.respond(Empty)
    }
}
