/*
 * Wraps a description and a suspend block as a command, so one-off steps need no class of their
 * own. execute only runs the block with the arguments it receives.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class AtolPlatformKKMSimpleCommandImplementation(
    override val description: String,
    private val block: suspend (
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) -> Unit,
) : AtolPlatformKKMCommandImplementation {
    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        block(lowLevel, context)
    }
}
