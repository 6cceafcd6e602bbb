/*
 * Factory function for the publisher implementation, plus an unpublish overload that takes a whole
 * ServiceInfo.
 */
package ru.lanterix.dnssd.publisher

import kotlin.coroutines.CoroutineContext
import ru.lanterix.dnssd.model.ServiceInfo
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.mdns.MulticastDNS

fun ServicePublisher(
    coroutineContext: CoroutineContext,
    multicastDNS: MulticastDNS,
    loggerFactory: LoggerFactory,
): ServicePublisher {
    return ServicePublisherImpl(
        coroutineContext = coroutineContext,
        multicastDNS = multicastDNS,
        loggerFactory = loggerFactory
    )
}

/**
 * Only type and name are passed on, so the other ServiceInfo fields need not match what was
 * published.
 */
fun ServicePublisher.unpublish(
    serviceInfo: ServiceInfo,
) {
    unpublish(serviceInfo.type, serviceInfo.name)
}
