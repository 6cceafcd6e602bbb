/*
 * Wraps a single string setting write as a command that passes its parameter id and value to
 * writeStringSetting.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class WriteStringParamCommand(
    private val param: Int,
    private val value: String
) : AtolPlatformKKMCommandImplementation {
    /**
     * The id is included so that descriptions differ for each parameter.
     */
    override val description: String = "WriteStringParam:$param"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext
    ) {
        lowLevel.writeStringSetting(param, value)
    }
}
