/*
 * Wraps an open-shift call as a suspending function, holding the user and doNotPrintCheck flag
 * until it runs.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.service.KkmDriverService

internal class OpenShiftOperation(
    private val user: KkmDriverUser,
    private val doNotPrintCheck: Boolean,
) : suspend (KkmDriverService) -> Unit {
    /**
     * Both values are forwarded unchanged.
     */
    override suspend fun invoke(service: KkmDriverService) {
        service.openShift(user, doNotPrintCheck)
    }
}
