/*
 * Sets two values on the driver handle, then calls payment(), and requireOk turns a device error
 * into a failure.
 */
package ru.lanterix.kkm.desktop.driver.atol.fiscal

import java.math.BigDecimal

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class CorrectionPaymentCommand(
    private val paymentType: Int,
    private val value: BigDecimal,
) {
    suspend operator fun invoke(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        // Both parameters have to be on the handle before payment() runs, because that call
        // submits them.
        fptr.setParam(65564, paymentType)
        fptr.setParam(65565, value.toDouble())
        lowLevel.requireOk(fptr.payment())
    }
}
