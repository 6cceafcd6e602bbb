/*
 * Registers a POST handler that reads a ZReport body, gets the driver user from it and runs the
 * driver's Z report, passing the body's doNotPrintCheck flag.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.request.receive
import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.getKoin
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.model.ZReport
import ru.lanterix.kkm.service.common.route.ZReportRoute
import ru.lanterix.kkm.service.server.extractKkmDriverUser

fun Routing.zReportRoute() {
    // Resolved lazily from the Koin root scope on the first request.
    val driver by lazy { getKoin().scopeRegistry.rootScope.get<KkmDriverService>() }

    post<ZReportRoute> {
        val serializableZReport = call.receive<ZReport>()
        val user = serializableZReport.extractKkmDriverUser()
        driver.zReport(
            user,
            serializableZReport.doNotPrintCheck
        )
        // Sent only after zReport returns; if it throws, Empty is not sent.
        call.respond(Empty)
    }
}
