/*
 * Answers control requests from the server status service using the desktop KKM service. start()
 * launches one coroutine that handles each ServiceBridge request in turn. It answers each
 * request's deferred with the active flag, the start result, or Unit after stopping.
 */
package ru.lanterix.kkm.desktop.service

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import ru.lanterix.kkm.domain.model.ServiceBridge
import ru.lanterix.kkm.domain.service.KkmServerStatusService
import ru.lanterix.logger.core.Logger
import ru.lanterix.logger.core.extension.warn
import ru.lanterix.logger.platform.Logger as createLogger

class DesktopKkmServiceBridge(
    private val kkmServerStatusService: KkmServerStatusService,
    private val kkmService: DesktopKkmService,
) {
    private val logger: Logger = createLogger(this)
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.warn(throwable)
    }
    /**
     * The context has no dispatcher, so launched code runs on Dispatchers.Default. An exception
     * that escapes the loop ends it and is only logged by the handler.
     */
    private val scope = CoroutineScope(coroutineExceptionHandler)

    fun start() {
        scope.launch {
            for (bridge in kkmServerStatusService.bridgeChannel()) {
                when (bridge) {
                    is ServiceBridge.IsActive -> {
                        val isActive = kkmService.isActive.value
                        bridge.deferred.complete(isActive)
                    }
                    is ServiceBridge.Start -> {
                        // If start fails, the deferred completes exceptionally, so the requester
                        // gets the error and the loop goes on.
                        bridge.deferred.completeWith(runCatching {
                            kkmService.start()
                        })
                    }
                    is ServiceBridge.Stop -> {
                        // A failed stop is logged and still answered, so the request loop goes on.
                        runCatching { kkmService.stop() }.onFailure { logger.warn(it) }
                        bridge.deferred.complete(Unit)
                    }
                }
            }
        }
    }
}
