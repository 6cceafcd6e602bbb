/*
 * Pings a low-level ATOL device by delegating to its connection check.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal suspend fun AtolPlatformKKMLowLevel.pingConnection() {
    ensureConnected()
}
