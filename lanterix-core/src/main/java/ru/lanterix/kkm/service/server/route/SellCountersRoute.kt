/*
 * Handles a GET request by reading the KKM's sale counters from the driver anew on each call and
 * returning them converted to their serializable form.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.get
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.route.SellCountersRoute
import ru.lanterix.kkm.service.server.toSerializableSellCounters

/**
 * Счётчики продаж ККМ
 */
fun Routing.sellCountersRoute() {
    // Resolved lazily from Koin on the first request.
    val driver by inject<KkmDriverService>()

    get<SellCountersRoute> {
        val sellCounters = driver.sellCounters()
        val serializableSellCounters = sellCounters.toSerializableSellCounters()
        call.respond(serializableSellCounters)
    }
}
