/*
 * Advertises one host name's address: launch sends an answer at once and keeps replying to A
 * queries seen on the shared socket; close cancels that work, waits for it, then sends the same
 * answer with TTL 0.
 */
package ru.lanterix.mdnsresponder

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import ru.lanterix.dnssd.model.sameName
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.extension.create
import ru.lanterix.logger.core.extension.debug
import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.constants.DNSConstants
import ru.lanterix.mdns.factory.DNSFactory
import ru.lanterix.mdns.model.DNS

/**
 * Answers A queries for one host name with its address. [launch] announces the address once and
 * starts answering; [close] stops and sends a goodbye with TTL 0.
 */
internal class MDNSIPResponder(
    coroutineContext: CoroutineContext,
    private val multicastDNS: MulticastDNS,
    private val hostname: Hostname,
    private val ip: List<Byte>,
    private val dnsFactory: DNSFactory,
    loggerFactory: LoggerFactory,
) {
    private val logger = loggerFactory.create<MDNSIPResponder>()
    /**
     * The supervisor is a child of the context's job, so cancelling the caller's context stops
     * this responder too.
     */
    private val scope = CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]))
    private var job: Job? = null

    fun launch() {
        job = scope.launch {
            launch { multicastDNS.messages.collect { if (asksForHostname(it)) answer(TTL) } }
            answer(TTL)
        }
    }

    suspend fun close() {
        // Cancelling and joining first means no TTL 120 reply can follow the goodbye; before
        // launch the job is null and only the goodbye is sent.
        job?.cancelAndJoin()
        answer(0)
    }

    /**
     * Only queries (qr false) holding an A question for this name get a reply; responses and other
     * types are ignored.
     */
    private fun asksForHostname(dns: DNS) = !dns.header.qr && dns.questions.any { question ->
        question.qtype == DNSConstants.TYPE_A &&
            question.qname.sameName(hostname)
    }

    private suspend fun answer(ttl: Int) {
        logger.debug { "Answering ${hostname.joinToString(".")} with TTL $ttl" }
        multicastDNS.send(dnsFactory.createDefaultIPAnswer(hostname, ip, ttl))
    }

    private companion object {
        const val TTL = 120
    }
}
