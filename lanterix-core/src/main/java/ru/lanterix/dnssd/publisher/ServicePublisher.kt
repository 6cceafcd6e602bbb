/*
 * Publishes services, withdraws them by type and name, and is closed through AutoCloseable.
 */
package ru.lanterix.dnssd.publisher

import ru.lanterix.dnssd.model.ServiceInfo

interface ServicePublisher : AutoCloseable {

    fun publish(serviceInfo: ServiceInfo)

    fun unpublish(type: List<String>, name: String)
}
