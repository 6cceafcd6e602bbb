/*
 * Generic resource record keeping an explicit type code and raw rdata bytes; as a plain class, not
 * a data class, it compares by identity.
 */
package ru.lanterix.mdns.model

class DNSRecord(
    override val name: List<String>,            // NAME
    val type: Short,                            // TYPE
    override val clazz: Short,                  // CLASS
    override val cacheFlush: Boolean,           // CACHE FLUSH
    override val ttl: Int,                      // TTL
    override val rdata: ByteArray,              // RDATA
) : CommonDNSRecord
