/*
 * Discovery streams events for one service type; stopping takes the same type labels.
 */
package ru.lanterix.dnssd.discovery

import kotlinx.coroutines.flow.Flow

interface ServiceDiscovery {

    fun discovery(type: List<String>): Flow<DiscoverEvent>

    fun stopDiscovery(type: List<String>)
}
