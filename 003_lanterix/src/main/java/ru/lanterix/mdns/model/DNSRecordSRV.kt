package ru.lanterix.mdns.model

/**
 * SRV resource record; clazz defaults to 1, the Internet class, and cacheFlush marks the mDNS
 * cache-flush bit.
 */
data class DNSRecordSRV(
    override val name: List<String>,
    override val clazz: Short = 1,
    override val cacheFlush: Boolean,
    override val ttl: Int,
    override val rdata: SRVData
) : CommonDNSRecord
