package ru.lanterix.bonjour

/**
 * Publishes services on the local network over mDNS until closed.
 */
interface QRBonjour : AutoCloseable {
    fun registerService(service: PublishingService)
    override fun close()
}
