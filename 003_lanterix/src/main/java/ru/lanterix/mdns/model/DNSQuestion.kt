package ru.lanterix.mdns.model

/**
 * qu set asks for a unicast reply instead of multicast; it defaults to false.
 */
data class DNSQuestion(
    val qname: List<String>,
    val qtype: Short,
    val qclass: Short = 1, // 0x0001 (for Internet)
    val qu: Boolean = false,
)
