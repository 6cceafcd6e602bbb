package ru.lanterix.mdnsresponder

/**
 * Host name as DNS labels, e.g. ["kkm", "local"].
 */
typealias Hostname = List<String>

/**
 * Announces host names with their IP addresses on the local network and answers queries for them.
 */
interface MDNSResponder : AutoCloseable {
    fun registerHostname(hostname: Hostname, ip: List<Byte>)
    fun unregisterHostname(hostname: Hostname)
    override fun close()
}
