/*
 * Fetches the number and time of the last document through fnQueryData value 5 and stores both in
 * the context, the time already as a LocalDateTime.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.time.ZoneId
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * getLastDocumentState — FNQueryData 5. Результат в context["lastDocumentNumber"],
 * context["lastDocumentDateTime"].
 */
class LastDocumentStateCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "LastDocumentState"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65622, 5)
        lowLevel.requireOk(fptr.fnQueryData())
        context.put("lastDocumentNumber", fptr.getParamInt(65598).toInt())
        val dateTime: java.util.Date = fptr.getParamDateTime(65590)
        // The conversion goes through Instant in the JVM default time zone, so the stored
        // wall-clock value depends on the host's zone setting.
        context.put("lastDocumentDateTime", dateTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime())
    }
}
