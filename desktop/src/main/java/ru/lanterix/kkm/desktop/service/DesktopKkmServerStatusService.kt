/*
 * Runs a local KKM server through a bridge channel and publishes its health as a flow. `start`
 * launches a loop that first asks the bridge whether the server is running. It then repeatedly
 * requests a start and pings the server through `KkmApiDriver` until the server is active or the
 * loop gives up, re-checking every five minutes. Each bridge request carries a
 * `CompletableDeferred` that the receiving side must complete. `reportFatalError` cancels the loop
 * and pins the combined flow to `Failed` until the next `start`.
 */
package ru.lanterix.kkm.desktop.service

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.lanterix.kkm.domain.model.KKMServerStatus
import ru.lanterix.kkm.domain.model.ServiceBridge
import ru.lanterix.kkm.domain.service.KkmServerStatusService
import ru.lanterix.kkm.service.api.KkmApiDriver
import ru.lanterix.logger.core.Logger
import ru.lanterix.logger.core.extension.warn
import ru.lanterix.logger.platform.Logger

class DesktopKkmServerStatusService :
    KkmServerStatusService,
    FatalErrorReporter {
    private val checkInterval: Duration = 5.minutes
    private val logger: Logger = Logger(this)
    /**
     * This is a rendezvous channel, so every send suspends until the consumer of `bridgeChannel`
     * receives the request.
     */
    private val serviceBridgeChannel: Channel<ServiceBridge> = Channel()
    private val attempts = 5
    private var starterJob: Job? = null

    override val serverStatusFlow: Flow<KKMServerStatus>
        get() = _serverStatus.combine(
            _fatalError
        ) { status, fatalError ->
            // A reported fatal error overrides the current status
            fatalError?.let { KKMServerStatus.Failed(it) } ?: status
        }

    override fun start(coroutineScope: CoroutineScope) {
        // This prevents a second loop while one is running; a finished or cancelled loop can be
        // started again.
        if (starterJob?.isActive == true) return
        // Clearing the old error lets the combined flow show the new run's status.
        _fatalError.value = null
        starterJob = coroutineScope.launch(Dispatchers.Default) {
            startServer()
        }
    }

    override fun bridgeChannel(): ReceiveChannel<ServiceBridge> = serviceBridgeChannel

    override suspend fun reportFatalError(reason: Throwable) {
        _fatalError.value = reason

        _serverStatus.value = KKMServerStatus.Inactive

        // Cancelling before sending `Stop` keeps the loop from issuing another `Start` while the
        // stop is pending.
        starterJob?.cancel()

        CompletableDeferred<Unit>().let { deferred ->
            serviceBridgeChannel.send(ServiceBridge.Stop(deferred))
            deferred.await()
        }
    }

    private val _serverStatus = MutableStateFlow<KKMServerStatus>(KKMServerStatus.Inactive)
    private val _fatalError = MutableStateFlow<Throwable?>(null)

    private suspend fun startServer() {
        CompletableDeferred<Boolean>().let { deferred ->
            serviceBridgeChannel.send(ServiceBridge.IsActive(deferred))
            deferred.await()
        }.also { isStarted ->
            _serverStatus.value = if (isStarted) KKMServerStatus.Active else KKMServerStatus.Starting
        }

        while (true) {
            var result: KKMServerStatus? = null

            // The range is inclusive, so there are up to six tries: attempt 0 runs silently, and
            // attempts 1 to 5 publish `TryingToStart(reason, n, 5)`.
            for (attempt in 0..attempts) {
                // Whenever `lastReason` is used, the previous result must be `Failed`, because
                // `Active` and `FailedToStart` break out of the loop; the bare `Throwable` only
                // fills the unused first pass.
                val lastReason: Throwable = (result as? KKMServerStatus.Failed)?.reason ?: Throwable()

                if (attempt != 0) {
                    _serverStatus.value = KKMServerStatus.TryingToStart(
                        lastReason,
                        attempt,
                        attempts
                    )
                }

                result = tryAttempt()

                // Only a failed ping is retried; a failed start ends the attempts at once.
                if (result is KKMServerStatus.Active || result is KKMServerStatus.FailedToStart) {
                    break
                }
            }

            // `result` is non-null here because the `for` loop always runs at least once.
            _serverStatus.value = result!!

            // Any failure ends the loop, and the status stays as it is until `start` is called
            // again.
            if (result is KKMServerStatus.Failed || result is KKMServerStatus.FailedToStart) {
                return
            }

            // Re-check the server periodically while it is running
            delay(checkInterval)
        }
    }

    private suspend fun tryAttempt(): KKMServerStatus {
        val serverStartDeferred = CompletableDeferred<Unit>()
        serviceBridgeChannel.send(ServiceBridge.Start(serverStartDeferred))

        val serverResult = runCatching {
            serverStartDeferred.await()
        }.onFailure {
            logger.warn(it)
            stopServer()
        }
        // When the start fails, the server has already been stopped and no ping is made.
        serverResult.exceptionOrNull()?.let { return KKMServerStatus.FailedToStart(it) }

        val pingException = runCatching {
            client.deviceInfo()
        }.onFailure {
            logger.warn(it)
            stopServer()
            // This delays the next retry by five seconds after a failed ping.
            delay(5.seconds)
        }.exceptionOrNull()

        return pingException?.let { KKMServerStatus.Failed(it) } ?: KKMServerStatus.Active
    }

    private suspend fun stopServer() {
        CompletableDeferred<Unit>().let { deferred ->
            serviceBridgeChannel.send(ServiceBridge.Stop(deferred))
            deferred.await()
        }
    }

    /**
     * The property is assigned at construction, before any coroutine started by `start` can reach
     * `tryAttempt`.
     */
    private val client: KkmApiDriver = KkmApiDriver(
        host = "localhost",
        port = DesktopKkmService.KKM_SERVER_PORT
    )
}
