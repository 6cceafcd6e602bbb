/*
 * Registers a POST handler that reads a Check body and splits it into the driver user, the driver
 * check and the print blocks (QR images come from the injected factory). It passes all three to
 * the KKM driver service in one call and responds with the result converted to a Cheque.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.request.receive
import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Check
import ru.lanterix.kkm.service.common.model.Cheque
import ru.lanterix.kkm.service.common.route.CheckRoute
import ru.lanterix.kkm.service.server.extractKkmDriverUser
import ru.lanterix.kkm.service.server.toCheque
import ru.lanterix.kkm.service.server.toKkmDriverCheck
import ru.lanterix.kkm.service.server.toKkmDriverPrintBlocks

fun Routing.checkRoute() {
    // Both services are resolved lazily through Koin's inject delegate, so each is looked up on
    // first use inside a request rather than when the route is registered.
    val driver by inject<KkmDriverService>()
    val qrImageFactory by inject<QRImageFactory>()
    post<CheckRoute> {
        val serializableCheck = call.receive<Check>()
        val user = serializableCheck.extractKkmDriverUser()
        val check = serializableCheck.toKkmDriverCheck()
        val printBlocks = serializableCheck.printBlocks.toKkmDriverPrintBlocks(qrImageFactory)
        val checkResult = driver.check(user, check, printBlocks)
        val serializableCheque: Cheque = checkResult.toCheque()
        call.respond(serializableCheque)
    }
}
