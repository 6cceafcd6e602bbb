/*
 * Declares a two-way mapping between a DNS value and a byte array, through encode and decode.
 */
package ru.lanterix.mdns.serialization

import ru.lanterix.mdns.model.DNS

interface DNSSerialization {
    fun encode(dns: DNS): ByteArray
    fun decode(bytes: ByteArray): DNS
}
