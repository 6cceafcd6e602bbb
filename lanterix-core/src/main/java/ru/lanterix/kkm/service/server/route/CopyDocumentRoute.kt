/*
 * Exposes a POST endpoint that reads a DocumentNumber from the request body and asks the injected
 * KKM driver service to copy that document, then replies with an empty body.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.request.receive
import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.DocumentNumber
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.CopyDocumentRoute

fun Routing.copyDocumentRoute() {
    val driver by inject<KkmDriverService>()
    post<CopyDocumentRoute> {
        val documentNumber = call.receive<DocumentNumber>()
        driver.copyDocument(documentNumber.number)
        // This runs only after copyDocument returns, so an exception from the driver stops the
        // Empty reply from being sent.
        call.respond(Empty)
    }
}
