/*
 * Handles a POST request carrying print blocks: it reads them from the body, converts them with
 * the QR image factory into the driver's print-block form, hands them to the KKM driver, and
 * answers with an empty body.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.post
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.model.PrintBlocks
import ru.lanterix.kkm.service.common.route.PrintBlocksRoute
import ru.lanterix.kkm.service.server.toKkmDriverPrintBlocks

/**
 * Печать [PrintBlocks]
 */
fun Routing.printBlocksRoute() {
    // Both services are resolved lazily from Koin on the first request that uses them, not when
    // the route is registered.
    val driver by inject<KkmDriverService>()
    val qrImageFactory by inject<QRImageFactory>()
    post<PrintBlocksRoute> {

        val serializablePrintBlocks = call.receive<PrintBlocks>()
        val printBlocks = serializablePrintBlocks.printBlocks.toKkmDriverPrintBlocks(qrImageFactory)
        driver.printBlocks(printBlocks)

        call.respond(Empty)
    }
}
