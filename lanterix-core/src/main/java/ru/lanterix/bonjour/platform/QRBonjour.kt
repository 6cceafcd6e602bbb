/*
 * Builds the JVM QRBonjour from a DNS-SD publisher and an mDNS responder that share one coroutine
 * context and one MulticastDNS. Each registerService call first registers the host name again with
 * the current IPv4 address. It then splits the service type into type labels and domain and
 * publishes the service with that address. close shuts the publisher down before the responder.
 */
package ru.lanterix.bonjour.platform

import kotlin.coroutines.CoroutineContext
import ru.lanterix.bonjour.PublishingService
import ru.lanterix.bonjour.QRBonjour
import ru.lanterix.dnssd.model.ServiceInfo
import ru.lanterix.dnssd.publisher.ServicePublisher
import ru.lanterix.logger.platform.LoggerFactory
import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.factory.GlobalDNSFactory
import ru.lanterix.mdns.utils.NetworkUtils
import ru.lanterix.mdnsresponder.MDNSResponder
import ru.lanterix.mdnsresponder.MDNSResponderImpl

/**
 * Bonjour on the JVM: services go through the DNS-SD [ServicePublisher], and [host] (a dotted
 * name such as "kkm.local") answers with the current IPv4 address of [networkUtils].
 */
fun QRBonjour(
    host: String,
    multicastDNS: MulticastDNS,
    networkUtils: NetworkUtils,
    context: CoroutineContext,
): QRBonjour {
    val loggerFactory = LoggerFactory()
    val publisher = ServicePublisher(context, multicastDNS, loggerFactory)
    val responder: MDNSResponder = MDNSResponderImpl(context, multicastDNS, GlobalDNSFactory, loggerFactory)

    return object : QRBonjour {
        override fun registerService(service: PublishingService) {
            // An empty list when there is no interface state or no IPv4 address yet.
            val ip = networkUtils.networkInterfaceState.value?.inet4Address?.address?.toList().orEmpty()
            responder.registerHostname(host.labels(), ip)
            // For example, "_qrtspiot._tcp.local." gives type [_qrtspiot, _tcp] and domain
            // [local].
            val labels = service.type.labels()
            // Null attribute values become empty strings in the TXT data.
            publisher.publish(
                ServiceInfo(
                    type = labels.dropLast(1),
                    name = service.name,
                    domain = labels.takeLast(1),
                    ip = ip,
                    port = service.port,
                    info = service.attributes.mapValues { it.value.orEmpty() },
                )
            )
        }

        override fun close() {
            publisher.close()
            responder.close()
        }
    }
}

/**
 * Dropping empty pieces makes a trailing or doubled dot harmless.
 */
private fun String.labels() = split('.').filter { it.isNotEmpty() }
