/*
 * Checks the connection once, then runs the caller's block against a new ReadSettingsScope and
 * returns whatever the block returns.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

suspend fun <T> readSettings(
    lowLevel: AtolPlatformKKMLowLevel,
    block: ReadSettingsScope.() -> T
): T {
    lowLevel.ensureConnected()

    return ReadSettingsScope(lowLevel).block()
}
