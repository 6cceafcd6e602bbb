/*
 * Sets the driver setting "TimeZone" to "0" and parameter 1011 to 0 on the handle. No device
 * method is called and nothing is written to the context.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class MarkingTimeZoneCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "MarkingTimeZone"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()

        fptr.setSingleSetting("TimeZone", "0")

        // Часовая зона 0 также передаётся параметром 1011
        fptr.setParam(1011, 0)
    }
}
