/*
 * Wraps a Z-report call as a suspending function, keeping the user and doNotPrintCheck flag to
 * pass through when invoked.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.service.KkmDriverService

internal class ZReportOperation(
    private val user: KkmDriverUser,
    private val doNotPrintCheck: Boolean,
) : suspend (KkmDriverService) -> Unit {
    override suspend fun invoke(service: KkmDriverService) {
        service.zReport(user, doNotPrintCheck)
    }
}
