/*
 * Sums each item's rounded, discounted amount both overall and per tax type, then emits a total
 * command and the tax commands computed from each group's sum.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.math.BigDecimal
import java.math.RoundingMode

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptItem

// Receipt total first, then one tax command per tax type whose tax is non-zero.
fun buildItemsToSumCorrectionCommands(items: List<KkmDriverReceiptItem>): List<AtolPlatformKKMCommandImplementation> {
    // Insertion order keeps tax commands in the order tax types first appear among the items.
    val groups = LinkedHashMap<Int, BigDecimal>()
    var totalSum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)

    items.forEach { item ->
        val taxType = AtolPlatformTaxMath.taxTypeFromRate(item.taxValue)
        // Each item is rounded before summing, e.g. price 3.333 × quantity 3 minus 0 gives 9.999,
        // stored as 10.00.
        val itemSum = item.price
            .multiply(item.quantity)
            .subtract(item.totalAbsoluteDiscount)
            .setScale(2, RoundingMode.HALF_UP)
        groups[taxType] = groups.getOrElse(taxType) { BigDecimal.ZERO } + itemSum
        totalSum += itemSum
    }

    return buildList {
        add(ReceiptTotalCommand(totalSum))
        groups.forEach { (taxType, sum) ->
            val taxValue = AtolPlatformTaxMath.taxValueFromSum(sum, taxType)
            // compareTo ignores scale, so 0.00 is treated as zero, which equals would not do.
            if (taxValue.compareTo(BigDecimal.ZERO) != 0) {
                add(ReceiptTaxCommand(taxValue, taxType))
            }
        }
    }
}
