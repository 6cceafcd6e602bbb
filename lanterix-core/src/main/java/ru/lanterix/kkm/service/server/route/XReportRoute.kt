/*
 * Registers a POST handler that asks the driver service for an X report, then replies with Empty.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.post
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.getKoin
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.model.Empty
import ru.lanterix.kkm.service.common.route.XReportRoute

fun Routing.xReportRoute() {
    // Lazy, so the Koin root scope is only queried on the first request, not when routes are set
    // up.
    val driver by lazy { getKoin().scopeRegistry.rootScope.get<KkmDriverService>() }

    post<XReportRoute> {
        driver.xReport()
        call.respond(Empty)
    }
}
