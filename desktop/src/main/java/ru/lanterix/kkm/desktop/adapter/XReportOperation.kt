/*
 * Wraps the argument-free X-report call as a suspending function over KkmDriverService.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.service.KkmDriverService

internal class XReportOperation : suspend (KkmDriverService) -> Unit {
    override suspend fun invoke(service: KkmDriverService) {
        service.xReport()
    }
}
