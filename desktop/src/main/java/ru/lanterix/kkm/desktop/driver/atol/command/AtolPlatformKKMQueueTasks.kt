package ru.lanterix.kkm.desktop.driver.atol.command

import kotlinx.coroutines.CompletableDeferred
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * Runs the commands in order on one shared context and completes [result] with the transform of
 * that context, or with the first failure.
 */
internal class AtolPlatformKKMCommandBatch<T>(
    implementations: List<AtolPlatformKKMCommandImplementation>,
    result: CompletableDeferred<T>,
    transform: (context: AtolPlatformKKMCommandContext) -> T,
) : AtolPlatformKKMQueueTask by AtolPlatformKKMBlockTask(result, { lowLevel ->
    val context = AtolPlatformKKMCommandContext()
    lowLevel.executeAll(context, implementations)
    transform(context)
})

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
