/*
 * Registers one payment on the open receipt. The payment type is mapped to a code in parameter
 * 65564, the amount goes to 65565, and payment() is called last. The index appears only in the
 * description, so index 2 gives "Payment:2", which tells several payment commands apart.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptPayment
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptPaymentType

class PaymentCommand(
    private val payment: KkmDriverReceiptPayment,
    private val index: Int,
    private val conversionService: AtolPlatformKKMConversionService
) : AtolPlatformKKMCommandImplementation {

    override val description: String = "Payment:$index"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()

        // Each payment type has its own code, from CASH as 0 to OTHER as 4; the when lists every
        // case with no else branch.
        fptr.setParam(65564, when (payment.type) {
            KkmDriverReceiptPaymentType.CASH -> 0
            KkmDriverReceiptPaymentType.CARD -> 1
            KkmDriverReceiptPaymentType.PREPAID -> 2
            KkmDriverReceiptPaymentType.CREDIT -> 3
            KkmDriverReceiptPaymentType.OTHER -> 4
        })
        fptr.setParam(65565, payment.value.toDouble())

        lowLevel.requireOk(fptr.payment())
    }
}
