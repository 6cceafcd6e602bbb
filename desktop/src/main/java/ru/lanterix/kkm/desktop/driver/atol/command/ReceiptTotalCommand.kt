/*
 * Sets the receipt total as a driver parameter, then calls receiptTotal and passes its result to
 * requireOk; the context is not used.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.math.BigDecimal
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class ReceiptTotalCommand(
    private val sum: BigDecimal,
) : AtolPlatformKKMCommandImplementation {

    override val description: String = "ReceiptTotal"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        val fptr = lowLevel.fptr()
        // driver parameter id for the receipt sum
        fptr.setParam(65613, sum.toDouble())
        // The sum parameter is set just before this call, so the call runs with that value.
        lowLevel.requireOk(fptr.receiptTotal())
    }
}
