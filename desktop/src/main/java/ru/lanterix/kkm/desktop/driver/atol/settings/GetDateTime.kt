/*
 * Reads the device's current date and time once the connection is confirmed, and wraps the
 * command's result unchanged in a settings object.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.command.GetDateTimeCommand
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

suspend fun getDateTime(
    lowLevel: AtolPlatformKKMLowLevel
): AtolKKMSettingsDateTime {
    lowLevel.ensureConnected()

    val dateTime = GetDateTimeCommand().execute(lowLevel)

    return AtolKKMSettingsDateTime(
        dateTime = dateTime
    )
}
