/*
 * Reads the device clock with a single queryData call and returns it as a LocalDateTime instead of
 * putting it into the context.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.time.LocalDateTime
import java.util.Date
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/** getDateTime — queryData, тип данных 13. Результат — LocalDateTime. */
class GetDateTimeCommand : AtolCommand<LocalDateTime> {
    override val description: String = "GetDateTime"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): LocalDateTime {
        val fptr = lowLevel.fptr()
        fptr.setParam(65587, 13)
        lowLevel.requireOk(fptr.queryData())
        // Read only after requireOk returns normally; the conversion is left to the
        // toLocalDateTime extension.
        val date: Date = fptr.getParamDateTime(65590)
        return date.toLocalDateTime()
    }
}
