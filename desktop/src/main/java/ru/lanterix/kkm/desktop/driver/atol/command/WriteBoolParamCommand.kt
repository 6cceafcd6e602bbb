/*
 * Wraps a single boolean setting write as a command that passes its parameter id and value to
 * writeBoolSetting.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class WriteBoolParamCommand(
    private val param: Int,
    private val value: Boolean
) : AtolPlatformKKMCommandImplementation {
    /**
     * The id is included so that descriptions differ for each parameter.
     */
    override val description: String = "WriteBoolParam:$param"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext
    ) {
        lowLevel.writeBoolSetting(param, value)
    }
}
