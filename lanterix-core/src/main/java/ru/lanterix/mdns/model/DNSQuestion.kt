/*
 * A question entry whose class defaults to IN and whose qu flag defaults to false.
 */
package ru.lanterix.mdns.model

import ru.lanterix.mdns.constants.DNSConstants

data class DNSQuestion(
    val qname: List<String>,
    val qtype: Short,
    val qclass: Short = DNSConstants.CLASS_IN,
    val qu: Boolean = false,
)
