/*
 * Registers one tax amount on the receipt by setting the tax type and sum as driver parameters,
 * then calling receiptTax and passing its result to requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.math.BigDecimal
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class ReceiptTaxCommand(
    private val sum: BigDecimal,
    private val taxType: Int,
) : AtolPlatformKKMCommandImplementation {

    override val description: String = "ReceiptTax:$taxType"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        val fptr = lowLevel.fptr()
        // driver parameter ids for the tax type and the tax sum
        fptr.setParam(65569, taxType)
        // The sum is converted to a double, so any digits beyond double precision are lost.
        fptr.setParam(65570, sum.toDouble())
        lowLevel.requireOk(fptr.receiptTax())
    }
}
