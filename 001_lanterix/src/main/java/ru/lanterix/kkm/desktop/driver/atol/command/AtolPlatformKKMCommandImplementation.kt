package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * One step of a command batch, run in order with the batch's shared context.
 */
internal interface AtolPlatformKKMCommandImplementation {
    val description: String

    suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    )

}
