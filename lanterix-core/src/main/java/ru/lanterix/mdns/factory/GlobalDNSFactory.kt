/*
 * Builds DNS messages from names given as label lists. Each query has QR and AA cleared, one
 * question and no records. The answer is an authoritative response with no questions and a single
 * A record.
 */
package ru.lanterix.mdns.factory

import ru.lanterix.mdns.constants.DNSConstants
import ru.lanterix.mdns.model.DNS
import ru.lanterix.mdns.model.DNSHeader
import ru.lanterix.mdns.model.DNSQuestion
import ru.lanterix.mdns.model.DNSRecordA

object GlobalDNSFactory : DNSFactory {
    override fun createDefaultIPRequest(name: List<String>): DNS {
        // The header ID, opcode and remaining flags keep their defaults of zero or false.
        val dnsHeader = DNSHeader(qr = false, aa = false)
        val question = DNSQuestion(name, DNSConstants.TYPE_A)
        return DNS(dnsHeader, listOf(question), emptyList(), emptyList())
    }

    override fun createDefaultPTRRequest(name: List<String>): DNS {
        val dnsHeader = DNSHeader(qr = false, aa = false)
        val question = DNSQuestion(name, DNSConstants.TYPE_PTR)
        return DNS(dnsHeader, listOf(question), emptyList(), emptyList())
    }

    override fun createDefaultIPAnswer(name: List<String>, ip: List<Byte>, ttl: Int): DNS {
        val dnsHeaderResponse = DNSHeader(qr = true, aa = true)
        // The cache-flush flag is always set, and the ip bytes are passed through without any
        // length check.
        val answer = DNSRecordA(name, cacheFlush = true, ttl = ttl, rdata = ip)
        return DNS(dnsHeaderResponse, emptyList(), listOf(answer), emptyList())
    }
}
