/*
 * Wraps the service's impulse call, which takes no arguments, as a reusable suspending function.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.service.KkmDriverService

internal class ImpulseOperation : suspend (KkmDriverService) -> Unit {
    override suspend fun invoke(service: KkmDriverService) {
        service.impulse()
    }
}
