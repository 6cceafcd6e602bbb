/*
 * Pointer record whose rdata is the target name as labels; the class defaults to IN, and the type
 * is implied by the class.
 */
package ru.lanterix.mdns.model

import ru.lanterix.mdns.constants.DNSConstants

data class DNSRecordPTR(
    override val name: List<String>,            // NAME
    override val clazz: Short = DNSConstants.CLASS_IN, // CLASS
    override val cacheFlush: Boolean,           // CACHE FLUSH
    override val ttl: Int,                      // TTL
    override val rdata: List<String>,           // RDATA
) : CommonDNSRecord
