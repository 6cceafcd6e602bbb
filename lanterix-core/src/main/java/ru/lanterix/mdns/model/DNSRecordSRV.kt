/*
 * Models an SRV record whose owner name is a list of labels, whose class defaults to IN, and whose
 * payload is an SRVData.
 */
package ru.lanterix.mdns.model

import ru.lanterix.mdns.constants.DNSConstants

data class DNSRecordSRV(
    override val name: List<String>,
    override val clazz: Short = DNSConstants.CLASS_IN,
    override val cacheFlush: Boolean,
    override val ttl: Int,
    override val rdata: SRVData
) : CommonDNSRecord
