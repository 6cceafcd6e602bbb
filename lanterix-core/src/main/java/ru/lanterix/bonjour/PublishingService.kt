package ru.lanterix.bonjour

/**
 * A DNS-SD service to announce: [type] is the full dotted type with its domain, e.g.
 * "_qrtspiot._tcp.local.", [attributes] go into the TXT record.
 */
data class PublishingService(
    val type: String,
    val name: String,
    val port: Int,
    val attributes: Map<String, String?>,
)
