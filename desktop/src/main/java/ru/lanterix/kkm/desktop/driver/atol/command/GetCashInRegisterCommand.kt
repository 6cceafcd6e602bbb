/*
 * Queries data type 1, reads the amount as a double and stores it under "cashInRegister" in the
 * shared context, where later steps pick it up.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.math.BigDecimal
import java.math.RoundingMode
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * getCashInRegister — queryData, тип данных 1. Результат в context["cashInRegister"] (BigDecimal).
 */
class GetCashInRegisterCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "GetCashInRegister"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65587, 1)
        lowLevel.requireOk(fptr.queryData())
        val sum = fptr.getParamDouble(65613)
        // valueOf goes through the double's decimal text and then rounds HALF_UP to two places, so
        // 1234.5 becomes 1234.50 and 10.005 becomes 10.01.
        context.put("cashInRegister", BigDecimal.valueOf(sum).setScale(2, RoundingMode.HALF_UP))
    }
}
