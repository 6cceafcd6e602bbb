/*
 * Reads the OFDError data through fnQueryData value 11 and returns it as OfdErrorData: a timestamp
 * from parameter 65590 followed by eight integer and string fields.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.util.Date
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/** OFDError — FNQueryData 11. Возвращает OfdErrorData с timestamp. */
class OFDErrorCommand : AtolCommand<OfdErrorData> {
    override val description: String = "OFDError"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): OfdErrorData {
        val fptr = lowLevel.fptr()
        fptr.setParam(65622, 11)
        lowLevel.requireOk(fptr.fnQueryData())
        val dt: Date = fptr.getParamDateTime(65590)
        // The arguments are positional: the date, then an integer and a string three times in
        // turn, then two integers. Reordering these reads would silently swap fields of the same
        // type.
        return OfdErrorData(
            dt.toLocalDateTime(),
            fptr.getParamInt(65663).toInt(),
            fptr.getParamString(65698),
            fptr.getParamInt(65664).toInt(),
            fptr.getParamString(65700),
            fptr.getParamInt(65665).toInt(),
            fptr.getParamString(65699),
            fptr.getParamInt(65598).toInt(),
            fptr.getParamInt(65666).toInt(),
        )
    }
}
