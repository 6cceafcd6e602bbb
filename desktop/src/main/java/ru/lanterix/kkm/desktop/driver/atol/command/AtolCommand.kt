package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * A query run directly on a connected low-level driver, returning what it read; null when the
 * command reports the value as missing.
 */
interface AtolCommand<T> {
    val description: String

    suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): T?
}
