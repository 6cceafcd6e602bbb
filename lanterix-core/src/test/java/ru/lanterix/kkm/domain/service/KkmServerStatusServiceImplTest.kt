/*
 * Drives the status service through its bridge channel with a fake that reports the service
 * inactive and refuses every start for missing notification permission.
 */
package ru.lanterix.kkm.domain.service

import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import ru.lanterix.kkm.domain.exception.NotificationPermissionNotGranted
import ru.lanterix.kkm.domain.model.KKMServerStatus
import ru.lanterix.kkm.domain.model.ServiceBridge
import ru.lanterix.kkm.domain.repository.KkmApiRepository
import ru.lanterix.logger.platform.LoggerFactory

class KkmServerStatusServiceImplTest {

    @Test
    fun `a start refused for notification permission is not retried`() = runBlocking {
        // The ping fake always succeeds, so only the start refusal shapes the status.
        val service = KkmServerStatusServiceImpl(LoggerFactory(), object : KkmApiRepository {
            override suspend fun deviceInfoPing() = Unit
        })
        var starts = 0
        // Answers the service's bridge requests: each carries a deferred that is completed here by
        // request type, and start attempts are counted.
        val bridge = launch {
            for (request in service.bridgeChannel()) when (request) {
                is ServiceBridge.IsActive -> request.deferred.complete(false)
                is ServiceBridge.Start -> request.deferred.completeExceptionally(NotificationPermissionNotGranted()).also { starts++ }
                is ServiceBridge.Stop -> request.deferred.complete(Unit)
            }
        }
        // The status cycle ends by itself instead of retrying.
        withTimeout(5.seconds) { coroutineScope { service.start(this) } }
        assertEquals(KKMServerStatus.NotificationPermissionNotGranted, service.serverStatusFlow.first())
        // Exactly one start attempt shows that the refusal is not retried.
        assertEquals(1, starts)
        bridge.cancel()
    }
}
