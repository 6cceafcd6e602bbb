/*
 * Events a discovery flow emits: a service found, a known service updated, or a service removed,
 * given only by its name labels.
 */
package ru.lanterix.dnssd.discovery

import ru.lanterix.dnssd.model.ServiceInfo

sealed interface DiscoverEvent {
    data class Found(
        val serviceInfo: ServiceInfo,
    ) : DiscoverEvent

    data class Updated(
        val serviceInfo: ServiceInfo,
    ) : DiscoverEvent

    data class Removed(
        val fullName: List<String>,
    ) : DiscoverEvent
}
