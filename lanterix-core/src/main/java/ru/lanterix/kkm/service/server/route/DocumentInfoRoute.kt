/*
 * Registers a typed-resource GET handler that fetches document info from the injected driver
 * service and answers with its serializable conversion.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.get
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.route.DocumentInfoRoute
import ru.lanterix.kkm.service.server.toSerializableDocumentInfo

fun Routing.documentInfoRoute() {
    val driver by inject<KkmDriverService>()

    get<DocumentInfoRoute> {
        val documentInfo = driver.documentInfo()
        // The domain result is mapped to its serializable counterpart first, and that mapped
        // object is what call.respond sends.
        val serializableDocumentInfo = documentInfo.toSerializableDocumentInfo()
        call.respond(serializableDocumentInfo)
    }
}
