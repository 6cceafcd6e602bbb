/*
 * Wraps a single integer setting write as a command that passes its parameter id and value to
 * writeIntegerSetting.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class WriteIntegerParamCommand(
    private val param: Int,
    private val value: Int
) : AtolPlatformKKMCommandImplementation {
    /**
     * The id is included so that descriptions differ for each parameter.
     */
    override val description: String = "WriteIntegerParam:$param"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext
    ) {
        lowLevel.writeIntegerSetting(param, value)
    }
}
