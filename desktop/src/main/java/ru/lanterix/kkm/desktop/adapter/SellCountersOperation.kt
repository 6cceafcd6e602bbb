/*
 * Wraps the sell-counters query as a suspending function; unlike the Unit-returning operations
 * here, it returns the service's KkmDriverSellCounters result.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.model.KkmDriverSellCounters
import ru.lanterix.kkm.domain.service.KkmDriverService

internal class SellCountersOperation : suspend (KkmDriverService) -> KkmDriverSellCounters {
    override suspend fun invoke(service: KkmDriverService): KkmDriverSellCounters {
        return service.sellCounters()
    }
}
