/*
 * Contract for building DNS messages: an address query, a pointer query, and an address answer
 * with a TTL.
 */
package ru.lanterix.mdns.factory

import ru.lanterix.mdns.model.DNS

interface DNSFactory {
    fun createDefaultIPRequest(name: List<String>): DNS

    fun createDefaultPTRRequest(name: List<String>): DNS

    fun createDefaultIPAnswer(name: List<String>, ip: List<Byte>, ttl: Int): DNS
}
