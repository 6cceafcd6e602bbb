/*
 * Serializes all work on the Atol low-level driver. submit and submitSerial wrap commands or a
 * block with a CompletableDeferred, put them on an unbounded channel and await the result. A
 * single coroutine started in init takes tasks in FIFO order and runs them one at a time. Each
 * task runs under a watchdog that disconnects after operationTimeoutMs, and the connection is
 * disconnected after every task, whether it succeeded or threw.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

import ru.lanterix.kkm.desktop.driver.atol.KkmDriverException
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.logger.core.warn
import ru.lanterix.logger.platform.Logger

internal class AtolPlatformKKMCommandBatchExecutor(
    private val lowLevel: AtolPlatformKKMLowLevel,
    dispatcher: CoroutineDispatcher,
    private val operationTimeoutMs: Long,
) {
    private val logger by lazy { Logger(this) }
    /**
     * SupervisorJob keeps a failing watchdog child from cancelling the consumer loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * With unlimited capacity, send in the submit methods never suspends on a full queue, and
     * cancelQueued can drain it without blocking.
     */
    private val queue = Channel<AtolPlatformKKMQueueTask>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (task in queue) {
                // Forces a disconnect if the task runs longer than the timeout
                val watchdogJob = scope.launch(Dispatchers.Default) {
                    delay(operationTimeoutMs)

                    logger.warn { "Atol batch timed out (${operationTimeoutMs}ms), forcing disconnect to unblock native driver" }

                    runCatching {
                        lowLevel.disconnect()
                    }
                }

                // Any failure disconnects and the loop goes on with the next queued task.
                try {
                    task.execute(lowLevel)
                } catch (e: Throwable) {
                    // Cancelling the watchdog first stops its pending delay from later
                    // disconnecting during the next task.
                    watchdogJob.cancel()

                    runCatching {
                        lowLevel.disconnect()
                    }

                    continue
                }

                watchdogJob.cancel()

                // The connection is reset after every task
                runCatching {
                    lowLevel.disconnect()
                }
            }

        }
    }

    /**
     * Overload for batches with no result; the empty transform makes T Unit.
     */
    suspend fun submit(commands: List<AtolPlatformKKMCommandImplementation>): Unit =
        submit(commands) { }

    suspend fun <T> submit(
        commands: List<AtolPlatformKKMCommandImplementation>,
        transform: (context: AtolPlatformKKMCommandContext) -> T,
    ): T {
        val completable = CompletableDeferred<T>()

        queue.send(
            AtolPlatformKKMCommandBatch(
                implementations = commands,
                result = completable,
                transform = transform,
            )
        )

        return completable.await()
    }

    /**
     * The block goes through the same queue, so it is serialized with command batches and followed
     * by the same disconnect.
     */
    suspend fun <T> submitSerial(
        block: suspend (AtolPlatformKKMLowLevel) -> T,
    ): T {
        val result = CompletableDeferred<T>()

        queue.send(
            AtolPlatformKKMBlockTask(
                result = result,
                block = block,
            )
        )

        return result.await()
    }

    /**
     * Removes only tasks the consumer loop has not yet taken, so a running task is unaffected. On
     * an empty channel tryReceive fails, getOrNull yields null and the loop ends.
     */
    fun cancelQueued() {
        while (true) {
            val task = queue.tryReceive().getOrNull() ?: break
            task.cancel(KkmDriverException.other("Manual cancelled"))
        }
    }

}
