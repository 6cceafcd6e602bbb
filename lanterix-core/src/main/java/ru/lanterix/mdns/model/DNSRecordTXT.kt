/*
 * Models a TXT record with the same header fields as the SRV record; its payload is a list of
 * strings.
 */
package ru.lanterix.mdns.model

import ru.lanterix.mdns.constants.DNSConstants

data class DNSRecordTXT(
    override val name: List<String>,
    override val clazz: Short = DNSConstants.CLASS_IN,
    override val cacheFlush: Boolean,
    override val ttl: Int,
    override val rdata: List<String>
) : CommonDNSRecord
