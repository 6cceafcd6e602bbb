package ru.lanterix.mdns.model

/**
 * All fields but qr and aa default to zero or false, so only those two differ between the
 * factory's queries and answers.
 */
data class DNSHeader(
    val id: Short = 0,          // ID
    val qr: Boolean,            // QR
    val opcode: Byte = 0,       // OPcode
    val aa: Boolean,            // AA
    val tc: Boolean = false,    // TC
    val rd: Boolean = false,    // RD
    val ra: Boolean = false,    // RA
    val z: Byte = 0,            // Z
    val rcode: Byte = 0,        // RCODE
)
