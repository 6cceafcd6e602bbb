/*
 * Keeps published services in a map and talks to MulticastDNS from its own scope. publish stores a
 * service and sends an announcement. A background collector answers every incoming query that
 * names a stored service's type or instance. unpublish and close send the stored records again
 * with TTL 0 before dropping them. Sends run in launched coroutines, so the public methods return
 * before anything goes out.
 */
package ru.lanterix.dnssd.publisher

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.lanterix.dnssd.model.ServiceInfo
import ru.lanterix.dnssd.model.fullName
import ru.lanterix.dnssd.model.sameName
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.extension.create
import ru.lanterix.logger.core.extension.debug
import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.model.DNS
import ru.lanterix.mdns.model.DNSHeader
import ru.lanterix.mdns.model.DNSRecordA
import ru.lanterix.mdns.model.DNSRecordPTR
import ru.lanterix.mdns.model.DNSRecordSRV
import ru.lanterix.mdns.model.DNSRecordTXT
import ru.lanterix.mdns.model.SRVData

/**
 * Announces each published service and answers queries for its type (PTR) or instance name with
 * PTR, SRV and TXT records plus the A record of its host `<name>.<domain>`. Unpublishing and
 * [close] send the same records with TTL 0.
 */
internal class ServicePublisherImpl(
    coroutineContext: CoroutineContext,
    private val multicastDNS: MulticastDNS,
    loggerFactory: LoggerFactory,
) : ServicePublisher {
    private val logger = loggerFactory.create<ServicePublisherImpl>()
    /**
     * The SupervisorJob sits under the context's Job. A failing send does not cancel the listener,
     * and cancelling the outer job cancels this scope.
     */
    private val scope = CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]))
    /**
     * Keyed by lowercased full name, so lookups ignore case.
     */
    private val services = ConcurrentHashMap<List<String>, ServiceInfo>()

    init {
        scope.launch {
            multicastDNS.messages.collect { dns ->
                if (dns.header.qr) return@collect
                // Each matching service gets its own full answer message, even when several match
                // one query.
                services.values
                    .filter { service -> dns.questions.any { service.isAskedBy(it.qname) } }
                    .forEach { multicastDNS.send(it.toAnswer(TTL)) }
            }
        }
    }

    override fun publish(serviceInfo: ServiceInfo) {
        logger.debug { "Publishing ${serviceInfo.fullName}" }
        // Publishing a name that is already stored replaces it, whatever its case.
        services[serviceInfo.fullName.map { it.lowercase() }] = serviceInfo
        scope.launch { multicastDNS.send(serviceInfo.toAnswer(TTL)) }
    }

    override fun unpublish(type: List<String>, name: String) {
        // Builds the key as name plus type, lowercased, the same form publish stores. Unknown
        // services are ignored.
        val serviceInfo = services.remove((listOf(name) + type).map { it.lowercase() }) ?: return
        scope.launch { multicastDNS.send(serviceInfo.toAnswer(0)) }
    }

    override fun close() {
        // Goodbyes, clearing and cancelling all run inside the scope. close returns at once, and
        // the scope cancels itself only after the last send.
        scope.launch {
            services.values.forEach { multicastDNS.send(it.toAnswer(0)) }
            services.clear()
            scope.cancel()
        }
    }

    /**
     * Matches a browse for the type or a direct query for the instance, both with the domain
     * appended.
     */
    private fun ServiceInfo.isAskedBy(qname: List<String>) =
        qname.sameName(type + domain) || qname.sameName(fullName + domain)

    private fun ServiceInfo.toAnswer(ttl: Int): DNS {
        val instance = fullName + domain
        // The host is <name>.<domain>, e.g. [Kassa, local], and the A record gives it the stored
        // ip.
        val host = listOf(name) + domain
        // The shared PTR has no cache-flush bit; SRV, TXT and A belong to this instance alone and
        // set it.
        return DNS(
            header = DNSHeader(qr = true, aa = true),
            questions = emptyList(),
            answers = listOf(
                DNSRecordPTR(type + domain, cacheFlush = false, ttl = ttl, rdata = instance),
                DNSRecordSRV(instance, cacheFlush = true, ttl = ttl, rdata = SRVData(port = port, target = host)),
                DNSRecordTXT(instance, cacheFlush = true, ttl = ttl, rdata = info.map { (key, value) -> "$key=$value" }),
            ),
            additionalAnswers = listOf(DNSRecordA(host, cacheFlush = true, ttl = ttl, rdata = ip)),
        )
    }

    private companion object {
        /**
         * Seconds the records stay valid in caches.
         */
        const val TTL = 120
    }
}
