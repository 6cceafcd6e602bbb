/*
 * Address record whose rdata holds the address bytes as a list; it has no type field, so type A is
 * implied by the class.
 */
package ru.lanterix.mdns.model

import ru.lanterix.mdns.constants.DNSConstants

data class DNSRecordA(
    override val name: List<String>,            // NAME
    override val clazz: Short = DNSConstants.CLASS_IN, // CLASS
    override val cacheFlush: Boolean,           // CACHE FLUSH
    override val ttl: Int,                      // TTL
    override val rdata: List<Byte>,             // RDATA
) : CommonDNSRecord
