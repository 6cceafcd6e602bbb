/*
 * Reads the boolean device setting settingId through lowLevel.readBoolSetting and stores the
 * result in the command context under contextKey, where later commands can look it up.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class ReadBoolSettingCommand(
    private val settingId: Int,
    private val contextKey: String
) : AtolPlatformKKMCommandImplementation {

    override val description: String = "ReadBoolSetting:$settingId"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        context.put(contextKey, lowLevel.readBoolSetting(settingId))
    }
}
