package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

suspend fun writeSettings(
    lowLevel: AtolPlatformKKMLowLevel,
    block: WriteSettingsScope.() -> Unit
) {
    lowLevel.ensureConnected()

    // The scope records whether any setter ran.
    val scope = WriteSettingsScope(lowLevel)
    scope.block()

    // Settings are only committed when the block actually wrote something
    if (scope.hasWrites) {
        lowLevel.commitSettings()
    }
}
