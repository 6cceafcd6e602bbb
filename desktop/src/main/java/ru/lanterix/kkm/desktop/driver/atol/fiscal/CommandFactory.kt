/*
 * Wraps command() in an object callable like a function, so CommandFactory(name, block) builds an
 * AtolPlatformKKMCommandImplementation.
 */
package ru.lanterix.kkm.desktop.driver.atol.fiscal

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandImplementation
import ru.lanterix.kkm.desktop.driver.atol.command.command
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal object CommandFactory {
    /**
     * Both arguments pass through unchanged, and the block gets the low-level driver plus the
     * shared context.
     */
    operator fun invoke(
        name: String,
        block: suspend (AtolPlatformKKMLowLevel, AtolPlatformKKMCommandContext) -> Unit,
    ): AtolPlatformKKMCommandImplementation = command(name, block)
}
