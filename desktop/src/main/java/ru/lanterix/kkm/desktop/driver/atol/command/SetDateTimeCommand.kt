/*
 * Writes a local date-time to the device clock: the LocalDateTime is placed in the JVM default
 * zone, converted to a Date, set as a parameter and then committed by writeDateTime.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class SetDateTimeCommand(
    private val dateTime: LocalDateTime,
) : AtolPlatformKKMCommandImplementation {
    override val description: String = "SetDateTime"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        lowLevel.fptr().apply {
            // The same dateTime becomes different instants on hosts with different default zones.
            val instant = dateTime.atZone(ZoneId.systemDefault()).toInstant()
            setParam(65590, Date.from(instant))
            lowLevel.requireOk(writeDateTime())
        }
    }
}
