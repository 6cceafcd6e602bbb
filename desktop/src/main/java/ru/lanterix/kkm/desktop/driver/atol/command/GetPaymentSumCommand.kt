/*
 * Reads the payment total for one receiptType and paymentType and stores it under a key the caller
 * picks. Several instances with different keys can therefore fill one context without overwriting
 * each other.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.math.BigDecimal
import java.math.RoundingMode
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * getPaymentSum — queryData, тип данных 7, с типом оплаты paymentType и типом чека receiptType.
 * Результат в context[contextKey] (BigDecimal).
 */
class GetPaymentSumCommand(
    private val receiptType: Int,
    private val paymentType: Int,
    private val contextKey: String,
) : AtolPlatformKKMCommandImplementation {
    /**
     * The key is not part of the description, so two instances that differ only in contextKey
     * describe themselves identically.
     */
    override val description: String = "GetPaymentSum:$receiptType:$paymentType"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65587, 7)
        fptr.setParam(65564, paymentType)
        fptr.setParam(65545, receiptType)
        lowLevel.requireOk(fptr.queryData())
        val sum = fptr.getParamDouble(65613)
        // This rounds the same way as the cash total, so a reported 99.999 becomes 100.00.
        context.put(contextKey, BigDecimal.valueOf(sum).setScale(2, RoundingMode.HALF_UP))
    }
}
