/*
 * Declares a server status source made of a status flow, a start that takes the caller's coroutine
 * scope, and a ServiceBridge channel.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import ru.lanterix.kkm.domain.model.KKMServerStatus
import ru.lanterix.kkm.domain.model.ServiceBridge

interface KkmServerStatusService {
    val serverStatusFlow: Flow<KKMServerStatus>
    fun start(coroutineScope: CoroutineScope)
    /**
     * A channel hands each element to only one receiver.
     */
    fun bridgeChannel(): ReceiveChannel<ServiceBridge>
}
