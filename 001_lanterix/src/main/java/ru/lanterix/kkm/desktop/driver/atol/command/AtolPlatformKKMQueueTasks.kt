package ru.lanterix.kkm.desktop.driver.atol.command

import kotlinx.coroutines.CompletableDeferred
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * Runs the commands in order on one shared context and completes [result] with the transform of
 * that context, or with the first failure.
 */
internal class AtolPlatformKKMCommandBatch<T>(
    private val implementations: List<AtolPlatformKKMCommandImplementation>,
    private val result: CompletableDeferred<T>,
    private val transform: (context: AtolPlatformKKMCommandContext) -> T,
) : AtolPlatformKKMQueueTask {
    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel) {
        runCatching {
            val context = AtolPlatformKKMCommandContext()
            lowLevel.executeAll(context, implementations)
            transform(context)
        }.fold(result::complete, result::completeExceptionally)
    }

    override fun cancel(reason: Throwable) {
        result.completeExceptionally(reason)
    }
}

/**
 * Runs a block on the low-level driver and completes [result] with its value or failure.
 */
internal class AtolPlatformKKMBlockTask<T>(
    private val result: CompletableDeferred<T>,
    private val block: suspend (AtolPlatformKKMLowLevel) -> T,
) : AtolPlatformKKMQueueTask {
    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel) {
        runCatching { block(lowLevel) }.fold(result::complete, result::completeExceptionally)
    }

    override fun cancel(reason: Throwable) {
        result.completeExceptionally(reason)
    }
}
