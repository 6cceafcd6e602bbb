/*
 * Applies pending device settings.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class CommitSettingsCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "CommitSettings"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        // No driver call or requireOk appears here; all the work, and any error handling, is left
        // to lowLevel.commitSettings.
        lowLevel.commitSettings()
    }
}
