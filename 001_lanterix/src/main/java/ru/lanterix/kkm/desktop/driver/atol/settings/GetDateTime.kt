package ru.lanterix.kkm.desktop.driver.atol.settings

import java.time.LocalDateTime

import ru.lanterix.kkm.desktop.driver.atol.command.GetDateTimeCommand
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * Reads the device clock; ensureConnected runs first so the command never executes on a closed
 * link.
 */
suspend fun getDateTime(
    lowLevel: AtolPlatformKKMLowLevel
): AtolKKMSettingsDateTime {
    lowLevel.ensureConnected()

    // The unchecked cast throws ClassCastException if the command returns anything other than
    // LocalDateTime.
    val dateTime = GetDateTimeCommand().execute(lowLevel) as LocalDateTime

    return AtolKKMSettingsDateTime(
        dateTime = dateTime
    )
}
