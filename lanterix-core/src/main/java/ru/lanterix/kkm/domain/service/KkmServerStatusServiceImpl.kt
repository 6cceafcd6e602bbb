/*
 * Runs the startup and periodic health check of a KKM server by sending ServiceBridge requests
 * over a channel to whoever consumes bridgeChannel. Each request carries a CompletableDeferred
 * that the consumer completes to report the outcome. start launches a loop on Dispatchers.Default.
 * The loop first asks whether the server is already active, then repeatedly sends Start and pings
 * through kkmApiRepository. Each stage is published to a StateFlow, and the loop repeats every 30
 * seconds until an outcome ends it.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.lanterix.kkm.domain.exception.NotificationPermissionNotGranted
import ru.lanterix.kkm.domain.model.KKMServerStatus
import ru.lanterix.kkm.domain.model.ServiceBridge
import ru.lanterix.kkm.domain.repository.KkmApiRepository
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.extension.create
import ru.lanterix.logger.core.extension.warn
import kotlin.time.Duration.Companion.seconds

internal class KkmServerStatusServiceImpl(
    loggerFactory: LoggerFactory,
    private val kkmApiRepository: KkmApiRepository
) : KkmServerStatusService {
    private val checkInterval = 30.seconds
    private val logger = loggerFactory.create<KkmServerStatusServiceImpl>()
    /**
     * Rendezvous channel: every send suspends until the consumer receives it, so nothing
     * progresses until bridgeChannel is being read.
     */
    private val serviceBridgeChannel = Channel<ServiceBridge>()
    /**
     * Retries after the first attempt, so one cycle makes up to six tryAttempt calls.
     */
    private val attempts = 5
    private var starterJob: Job? = null

    private val _serverStatus = MutableStateFlow<KKMServerStatus>(KKMServerStatus.Inactive)
    override val serverStatusFlow: Flow<KKMServerStatus>
        get() = _serverStatus.asStateFlow()

    override fun start(coroutineScope: CoroutineScope) {
        // Only a running job blocks a new start; after startServer returns on failure, calling
        // start again begins a fresh run.
        if (starterJob?.isActive == true) return

        starterJob = coroutineScope.launch(Dispatchers.Default) {
            startServer()
        }
    }

    override fun bridgeChannel(): ReceiveChannel<ServiceBridge> {
        return serviceBridgeChannel
    }

    private suspend fun startServer() {
        val isActiveDeferred = CompletableDeferred<Boolean>()
        serviceBridgeChannel.send(ServiceBridge.IsActive(isActiveDeferred))
        val isStarted = isActiveDeferred.await()
        // This sets only the initial status; a Start request is still sent by tryAttempt either
        // way.
        _serverStatus.value = if (isStarted) KKMServerStatus.Active else KKMServerStatus.Starting

        while (true) {
            var attempt = 0
            var lastStatus = tryAttempt()

            // Retry until the server is up, failed to start, or attempts are exhausted
            while (lastStatus !is KKMServerStatus.Active &&
                lastStatus !is KKMServerStatus.FailedToStart &&
                lastStatus !is KKMServerStatus.NotificationPermissionNotGranted &&
                attempt != attempts
            ) {
                attempt++
                val lastReason = (lastStatus as? KKMServerStatus.Failed)?.reason ?: Throwable()
                _serverStatus.value = KKMServerStatus.TryingToStart(lastReason, attempt, attempts)
                lastStatus = tryAttempt()
            }

            _serverStatus.value = lastStatus

            // Failed here means all five retries were used up, since the loop above exits on
            // Failed only when attempt equals attempts.
            if (lastStatus is KKMServerStatus.Failed ||
                lastStatus is KKMServerStatus.FailedToStart ||
                lastStatus is KKMServerStatus.NotificationPermissionNotGranted
            ) {
                return
            }

            // An Active server is rechecked after the interval, which sends Start and pings again.
            delay(checkInterval)
        }
    }

    private suspend fun tryAttempt(): KKMServerStatus {
        val serverStartDeferred = CompletableDeferred<Unit>()
        serviceBridgeChannel.send(ServiceBridge.Start(serverStartDeferred))
        // A consumer reports a start failure by completing the deferred exceptionally, and
        // runCatching turns that into a result.
        val serverResult = runCatching { serverStartDeferred.await() }

        val startException = serverResult.exceptionOrNull()
        if (startException != null) {
            logger.warn(startException)
            // The server is stopped and the stop is awaited before the failed status is returned.
            val stopDeferred = CompletableDeferred<Unit>()
            serviceBridgeChannel.send(ServiceBridge.Stop(stopDeferred))
            stopDeferred.await()
        }

        val serverStatus = when (val serverException = serverResult.exceptionOrNull()) {
            null -> null
            is NotificationPermissionNotGranted -> KKMServerStatus.NotificationPermissionNotGranted
            else -> KKMServerStatus.FailedToStart(serverException)
        }
        if (serverStatus != null) return serverStatus

        // A successful start still counts as failed unless the device info ping succeeds.
        val pingResult = runCatching { kkmApiRepository.deviceInfoPing() }
        val pingException = pingResult.exceptionOrNull()
        if (pingException != null) {
            logger.warn(pingException)
            val stopDeferred = CompletableDeferred<Unit>()
            serviceBridgeChannel.send(ServiceBridge.Stop(stopDeferred))
            stopDeferred.await()
            // Spaces the next retry in startServer at least five seconds after a failed ping.
            delay(5.seconds)

            return KKMServerStatus.Failed(pingException)
        } else {
            return KKMServerStatus.Active
        }
    }
}
