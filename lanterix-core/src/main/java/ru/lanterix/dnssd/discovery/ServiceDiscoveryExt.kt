/*
 * Factory function that builds the discovery implementation from the shared GlobalDNSFactory and
 * the caller's MulticastDNS.
 */
package ru.lanterix.dnssd.discovery

import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.factory.GlobalDNSFactory

fun ServiceDiscovery(
    multicastDNS: MulticastDNS,
): ServiceDiscovery {
    return ServiceDiscoveryImpl(
        GlobalDNSFactory,
        multicastDNS,
    )
}
