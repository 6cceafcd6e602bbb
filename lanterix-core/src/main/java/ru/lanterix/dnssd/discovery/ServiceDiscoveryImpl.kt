/*
 * Turns a PTR query, and the mDNS responses that follow it, into DiscoverEvents. Each discovery
 * call keeps its own table of known services for the life of its flow and registers a stop signal
 * in stops under its type. stopDiscovery completes that signal, which cancels the listener and
 * ends the flow. The listener starts before the query goes out, so replies to it are seen.
 */
package ru.lanterix.dnssd.discovery

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import ru.lanterix.dnssd.model.ServiceInfo
import ru.lanterix.dnssd.model.sameName
import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.factory.DNSFactory
import ru.lanterix.mdns.model.DNS
import ru.lanterix.mdns.model.DNSRecordA
import ru.lanterix.mdns.model.DNSRecordPTR
import ru.lanterix.mdns.model.DNSRecordSRV
import ru.lanterix.mdns.model.DNSRecordTXT

/**
 * Sends a PTR query for `<type>.local` and turns the answers into events: a service is Found when
 * first seen with its SRV record, Updated when its records change and Removed on a TTL 0 PTR. The
 * flow ends on [stopDiscovery] for the same type.
 */
internal class ServiceDiscoveryImpl(
    private val dnsFactory: DNSFactory,
    private val multicastDNS: MulticastDNS,
) : ServiceDiscovery {
    /**
     * One signal per type. A second discovery of the same type replaces the first entry, so
     * stopDiscovery then ends only the newer flow.
     */
    private val stops = ConcurrentHashMap<List<String>, CompletableDeferred<Unit>>()

    override fun discovery(type: List<String>): Flow<DiscoverEvent> = channelFlow {
        val stop = CompletableDeferred<Unit>().also { stops[type] = it }
        val known = HashMap<List<String>, ServiceInfo>()
        // UNDISPATCHED runs the collector up to its first suspension before the query below is
        // sent.
        val listener = launch(start = CoroutineStart.UNDISPATCHED) {
            multicastDNS.messages.collect { dns -> events(dns, type, known).forEach { send(it) } }
        }
        multicastDNS.send(dnsFactory.createDefaultPTRRequest(type + DOMAIN))
        stop.await()
        listener.cancel()
    }

    override fun stopDiscovery(type: List<String>) {
        stops.remove(type)?.complete(Unit)
    }

    private fun events(
        dns: DNS,
        type: List<String>,
        known: MutableMap<List<String>, ServiceInfo>,
    ): List<DiscoverEvent> {
        // Only responses, with qr set, are used; queries are ignored.
        if (!dns.header.qr) return emptyList()
        val records = dns.answers + dns.additionalAnswers
        // Keeps PTRs named <type>.local whose target has at least one label before the type. For
        // example, [Kassa, _qrtspiot, _tcp, local] matches type [_qrtspiot, _tcp].
        return records.filterIsInstance<DNSRecordPTR>()
            .filter { it.name.sameName(type + DOMAIN) && it.rdata.size > type.size }
            .mapNotNull { ptr ->
                val instance = ptr.rdata
                val fullName = listOf(instance.first()) + type
                // TTL 0 is a goodbye. Removed is emitted only for a service seen before.
                if (ptr.ttl == 0) {
                    return@mapNotNull known.remove(fullName)?.let { DiscoverEvent.Removed(fullName) }
                }
                // If this packet has no SRV record for the instance, no event is produced yet.
                val srv = records.filterIsInstance<DNSRecordSRV>()
                    .firstOrNull { it.name.sameName(instance) } ?: return@mapNotNull null
                val txt = records.filterIsInstance<DNSRecordTXT>().firstOrNull { it.name.sameName(instance) }
                val a = records.filterIsInstance<DNSRecordA>().firstOrNull { it.name.sameName(srv.rdata.target) }
                // ip falls back to the last known address, then to empty. domain is whatever
                // follows the name and type, e.g. [local]. TXT entries are split at the first '=',
                // and one without '=' gets an empty value.
                val serviceInfo = ServiceInfo(
                    type = type,
                    name = instance.first(),
                    domain = instance.drop(1 + type.size),
                    ip = a?.rdata ?: known[fullName]?.ip.orEmpty(),
                    port = srv.rdata.port,
                    info = txt?.rdata.orEmpty().associate { it.substringBefore('=') to it.substringAfter('=', "") },
                )
                // put returns the previous info. None gives Found, an equal one from a repeated
                // answer gives nothing, and a different one gives Updated.
                when (known.put(fullName, serviceInfo)) {
                    null -> DiscoverEvent.Found(serviceInfo)
                    serviceInfo -> null
                    else -> DiscoverEvent.Updated(serviceInfo)
                }
            }
    }

    private companion object {
        val DOMAIN = listOf("local")
    }
}
