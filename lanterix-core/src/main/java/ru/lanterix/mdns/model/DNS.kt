package ru.lanterix.mdns.model

/**
 * One whole DNS message: header, questions, answers and additional records.
 */
data class DNS(
    val header: DNSHeader,
    val questions: List<DNSQuestion>,
    val answers: List<CommonDNSRecord>,
    val additionalAnswers: List<CommonDNSRecord>,
)
