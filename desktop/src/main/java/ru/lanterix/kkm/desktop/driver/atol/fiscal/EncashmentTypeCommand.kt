/*
 * Records a cash deposit or withdrawal on the device. It sets one flag from the encashment, then
 * calls cashIncome() or cashOutcome() depending on the type, and requireOk turns a device error
 * into a failure.
 */
package ru.lanterix.kkm.desktop.driver.atol.fiscal

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashment
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashmentType

internal class EncashmentTypeCommand(
    private val encashment: KkmDriverEncashment,
) {
    suspend operator fun invoke(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65902, encashment.doNotPrintCheck)
        // The when covers both enum values, so each type ends in exactly one device call.
        when (encashment.type) {
            KkmDriverEncashmentType.CASH_IN -> lowLevel.requireOk(fptr.cashIncome())
            KkmDriverEncashmentType.CASH_OUT -> lowLevel.requireOk(fptr.cashOutcome())
        }
    }
}
