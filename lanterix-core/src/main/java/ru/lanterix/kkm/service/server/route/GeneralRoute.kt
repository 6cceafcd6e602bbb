/*
 * Installs all endpoints on one Routing by calling each route registration function in turn; an
 * endpoint not called here is never served.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.routing.Routing

fun Routing.generalRoute() {
    pingRoute()
    beepRoute()
    deviceInfoRoute()
    printBlocksRoute()
    impulseRoute()
    dateRoute()
    documentInfoRoute()
    sellCountersRoute()
    xReportRoute()
    annulmentRoute()
    openShiftRoute()
    zReportRoute()
    encashmentRoute()
    checkRoute()
    copyDocumentRoute()
    cancelDocumentRoute()
    continuePrintRoute()
}
