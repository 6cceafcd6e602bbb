/*
 * Reads one string device setting through the low-level layer and saves it in the shared command
 * context under the given key.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class ReadStringParamCommand(
    private val param: Int,
    private val contextKey: String,
) : AtolPlatformKKMCommandImplementation {

    /**
     * Includes the parameter number, so reads of different settings get distinct descriptions.
     */
    override val description: String = "ReadStringParam:$param"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        context.put(contextKey, lowLevel.readStringSetting(param))
    }
}
