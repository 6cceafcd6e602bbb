/*
 * Coroutine exception handler that writes uncaught exceptions to the service logger at warning
 * level.
 */
package ru.lanterix.kkm.desktop.service

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.lanterix.logger.core.extension.warn

/**
 * Пишет в лог необработанные исключения корутин [DesktopKkmService].
 */
internal class LoggingExceptionHandler(
    private val service: DesktopKkmService,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * AbstractCoroutineContextElement registers this under the CoroutineExceptionHandler key, so
     * it can join a coroutine context. It only logs and does not rethrow.
     */
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        service.logger.warn(exception)
    }
}
