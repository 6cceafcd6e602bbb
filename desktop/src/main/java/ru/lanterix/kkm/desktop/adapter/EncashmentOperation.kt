/*
 * Wraps an encashment call as a suspending function that a caller can run later against any
 * KkmDriverService.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.model.KkmDriverEncashment
import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.service.KkmDriverService

internal class EncashmentOperation(
    private val user: KkmDriverUser,
    private val encashment: KkmDriverEncashment,
) : suspend (KkmDriverService) -> Unit {
    /**
     * Passes the user and encashment captured at construction unchanged.
     */
    override suspend fun invoke(service: KkmDriverService) {
        service.encashment(user, encashment)
    }
}
