/*
 * Reads shift state through queryData data type 0 and writes "shiftNumber" and "isShiftOpened" to
 * the context, the second derived from integer parameter 65592.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * getShiftInfo — queryData, тип данных 0. Отдаём shiftNumber + isShiftOpened.
 */
class GetShiftInfoCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "GetShiftInfo"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65587, 0)
        lowLevel.requireOk(fptr.queryData())
        context.put("shiftNumber", fptr.getParamInt(65599).toInt())
        // The mode is narrowed to Int before the test below, so a mode of 2 yields true and only 0
        // yields false.
        val mode = fptr.getParamInt(65592).toInt()
        // Ненулевое состояние смены означает, что смена открыта
        context.put("isShiftOpened", mode != 0)
    }
}
