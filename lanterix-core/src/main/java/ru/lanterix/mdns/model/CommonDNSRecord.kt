/*
 * Shared fields of resource records; each implementation narrows the type of rdata.
 */
package ru.lanterix.mdns.model

sealed interface CommonDNSRecord {
    val name: List<String>
    val clazz: Short
    val cacheFlush: Boolean
    val ttl: Int
    val rdata: Any
}
