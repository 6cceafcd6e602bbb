/*
 * One service instance: type and domain as label lists, ip bytes, port and a string map.
 */
package ru.lanterix.dnssd.model

data class ServiceInfo(
    val type: List<String>,
    val name: String,
    val domain: List<String>,
    val ip: List<Byte>,
    val port: Int,
    val info: Map<String, String>,
)
