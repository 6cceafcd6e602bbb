/*
 * Splits one priced, discounted line into one or two check positions. The price times quantity of
 * each position, rounded to kopecks, must add up exactly to the discounted total. calculate may
 * first rescale price and quantity by a unit weight. It then tries a single position at the
 * averaged price, then a whole-kopeck per-unit discount rounded down or up. Only if both miss does
 * it split the quantity into a main part and a remainder priced one kopeck apart. The private
 * money and quantity extensions set all rounding, money at two decimals and quantity at three, and
 * a final check throws IllegalStateException on any inconsistency.
 */
package ru.lanterix.checkposition

import ru.lanterix.decimal.QRDecimal
import ru.lanterix.decimal.RoundingMode
import ru.lanterix.decimal.decimal
import ru.lanterix.decimal.ONE
import ru.lanterix.decimal.ZERO

object CheckPositionCalculator {

    /**
     * A null discount counts as zero, and a null unitWeight skips rescaling. Returns one position
     * in the proportional cases and two when a remainder is split off. Each position's discount
     * excludes the unit-weight correction.
     */
    fun calculate(price: QRDecimal,
                  quantity: QRDecimal,
                  unitWeight: QRDecimal?,
                  discount: QRDecimal?
    ): List<CheckPosition> {

        var originalPrice = price
        var originalQuantity = quantity
        var totalAbsoluteDiscount = discount ?: QRDecimal.ZERO

        // Rounding of the rescaled price is folded into the discount so the total stays unchanged.
        // Example: price 10.00, quantity 1 and unitWeight 3 give unit price 3.33 and quantity
        // 3.000, so the total is 9.99 and the correction is -0.01. The discounted total is then
        // 9.99 - (-0.01) = 10.00.
        val unitWeightCorrectionAbsoluteDiscount = unitWeight?.let {
            val unitPrice = originalPrice.moneyDiv(unitWeight)
            val unitQuantity = originalQuantity.quantityTimes(unitWeight)

            val unitTotalPrice = unitPrice.moneyTimes(unitQuantity)
            val originalTotalPrice = originalPrice.moneyTimes(originalQuantity)

            val unitWeightCorrectionAbsoluteDiscount = unitTotalPrice.moneyMinus(originalTotalPrice)
            totalAbsoluteDiscount = totalAbsoluteDiscount.moneyPlus(unitWeightCorrectionAbsoluteDiscount)

            originalPrice = unitPrice
            originalQuantity = unitQuantity

            unitWeightCorrectionAbsoluteDiscount
        } ?: QRDecimal.ZERO

        val positions = mutableListOf<CheckPosition>()

        val totalPrice = originalPrice.moneyTimes(originalQuantity)
        val totalPriceIncludingDiscount = totalPrice.moneyMinus(totalAbsoluteDiscount)
        // The average price rounds HALF_UP. If multiplying it back reproduces the discounted total
        // exactly, one position is enough.
        val newPricePerQuantityBefore = totalPriceIncludingDiscount.moneyDiv(originalQuantity)
        val mainSumBefore = newPricePerQuantityBefore.moneyTimes(originalQuantity)
        val priceDiffBefore = mainSumBefore.moneyMinus(totalPriceIncludingDiscount)
        if (priceDiffBefore.signum() == 0) {
            val totalDiscountInfo = totalAbsoluteDiscount.moneyMinus(unitWeightCorrectionAbsoluteDiscount)
            positions.add(CheckPosition(newPricePerQuantityBefore, originalQuantity, totalDiscountInfo))
        } else {
            // Work in kopecks and thousandths of quantity
            val Q = originalQuantity.quantityTimes(1000.decimal)
            val P = originalPrice.moneyTimes(100.decimal)
            // D and sum are scaled to kopecks times thousandths of quantity, so D divided by Q is
            // the per-unit discount in kopecks.
            val D = totalAbsoluteDiscount.moneyTimes(100.decimal).moneyTimes(1000.decimal)
            val sum = totalPriceIncludingDiscount.moneyTimes(100.decimal).moneyTimes(1000.decimal)
            // A negative discount is a markup. It decides which candidate price the main part
            // takes and whether the remainder is one kopeck above or below it.
            val markup = D < QRDecimal.ZERO
            val discountPerQuantity = D.moneyDiv(Q)
            // Floor and ceil round the per-unit discount to whole kopecks. The two candidate
            // prices therefore differ by one kopeck unless the division was exact.
            val discountPerQuantityFloor = discountPerQuantity.moneyFloor()
            val discountPerQuantityCeil = discountPerQuantity.moneyCeil()
            val priceForMainFloor = P.moneyMinus(discountPerQuantityFloor)
            val priceForMainCeil = P.moneyMinus(discountPerQuantityCeil)
            val recalculatedPriceMainFloor = priceForMainFloor.moneyDiv(100.decimal)
            val recalculatedPriceMainCeil = priceForMainCeil.moneyDiv(100.decimal)
            var recalculatedQuantityMain = Q.quantityDiv(1000.decimal)
            val mainSumFloor = recalculatedPriceMainFloor.moneyTimes(recalculatedQuantityMain)
            val mainSumCeil = recalculatedPriceMainCeil.moneyTimes(recalculatedQuantityMain)
            // Dividing by 100000 undoes the kopeck and thousandth scaling, giving the discounted
            // total at money scale.
            val referenceSum = sum.moneyDiv(100000.decimal)
            var infoDiscountSumMain = totalAbsoluteDiscount.moneyMinus(unitWeightCorrectionAbsoluteDiscount)
            if (mainSumFloor == referenceSum) {
                // Случай, когда мы смогли распределить понижение пропорционально по всему количеству
                positions.add(CheckPosition(recalculatedPriceMainFloor, recalculatedQuantityMain, infoDiscountSumMain))
            } else if (mainSumCeil == referenceSum) {
                // То же
                positions.add(CheckPosition(recalculatedPriceMainCeil, recalculatedQuantityMain, infoDiscountSumMain))
            } else {
                // Если не смогли распределить пропорционально, придется часть понижения (наценки) отщепить на остаток.
                val priceForMain: QRDecimal
                val recalculatedPriceMain: QRDecimal
                val priceForRemainder: QRDecimal
                // Worked example: price 10.00, quantity 3, discount 1.00. The average price 9.67
                // gives 29.01, not 29.00. A per-unit discount of 33.33 kopecks gives candidate
                // prices 9.67 (29.01) and 9.66 (28.98), and neither equals 29.00. So this branch
                // runs with a main price of 967 kopecks and a remainder price of 966.
                if (markup) {
                    priceForMain = priceForMainCeil
                    recalculatedPriceMain = recalculatedPriceMainCeil
                    priceForRemainder = priceForMain.moneyPlus(QRDecimal.ONE)
                } else {
                    priceForMain = priceForMainFloor
                    recalculatedPriceMain = recalculatedPriceMainFloor
                    priceForRemainder = priceForMain.moneyMinus(QRDecimal.ONE)
                }
                // The gap between Q times the main price and sum, in kopeck-thousandths, divided
                // by the one-kopeck price step, is the remainder quantity in thousandths. In the
                // example, |3000·967 − 2900000| = 1000. Main gets 2.000 at 9.67 = 19.34 and the
                // remainder gets 1.000 at 9.66 = 9.66, for a total of 29.00.
                val quantityForRemainder = Q.quantityTimes(priceForMain).quantityMinus(sum).abs()
                val quantityForMain = Q.quantityMinus(quantityForRemainder)
                recalculatedQuantityMain = quantityForMain.quantityDiv(1000.decimal)
                var mainSum = recalculatedPriceMain.moneyTimes(recalculatedQuantityMain)

                val recalculatedPriceRemainder = priceForRemainder.moneyDiv(100.decimal)
                var recalculatedQuantityRemainder = quantityForRemainder.quantityDiv(1000.decimal)
                var remainderSum = recalculatedPriceRemainder.moneyTimes(recalculatedQuantityRemainder)

                var mainPlusRemainderSum = mainSum.moneyPlus(remainderSum)
                // If rounding still leaves a mismatch, one thousandth is moved between the parts
                // once. It goes toward main for a discount and toward the remainder for a markup,
                // and a second mismatch throws.
                if (mainPlusRemainderSum != referenceSum) {
                    // Теоретически сумма должна быть ВСЕГДА равна той что была изначально (если что поможет корректировка на одну тысячную)
                    val oneThousandth = QRDecimal.ONE.divide(1000.decimal)
                    if (!markup) {
                        recalculatedQuantityMain = recalculatedQuantityMain.quantityPlus(oneThousandth)
                        recalculatedQuantityRemainder = recalculatedQuantityRemainder.quantityMinus(oneThousandth)
                    } else {
                        recalculatedQuantityMain = recalculatedQuantityMain.quantityMinus(oneThousandth)
                        recalculatedQuantityRemainder = recalculatedQuantityRemainder.quantityPlus(oneThousandth)
                    }
                    mainSum = recalculatedPriceMain.moneyTimes(recalculatedQuantityMain)
                    remainderSum = recalculatedPriceRemainder.moneyTimes(recalculatedQuantityRemainder)
                    mainPlusRemainderSum = mainSum.moneyPlus(remainderSum)
                    if (mainPlusRemainderSum != referenceSum) {
                        throw IllegalStateException("fatal error")
                    }
                }
                // Main discount is the original price times the main quantity minus the main sum.
                // The remainder takes the rest, so both discounts add up to the total discount less
                // the unit-weight correction, as in the other branches.
                infoDiscountSumMain = originalPrice.moneyTimes(recalculatedQuantityMain).moneyMinus(mainSum)
                // In the example, the main discount is 10.00·2.000 − 19.34 = 0.66, and the
                // remainder gets 1.00 − 0.66 = 0.34.
                val infoDiscountSumRemainder = totalAbsoluteDiscount.moneyMinus(unitWeightCorrectionAbsoluteDiscount).moneyMinus(infoDiscountSumMain)

                positions.add(CheckPosition(recalculatedPriceMain, recalculatedQuantityMain, infoDiscountSumMain))
                positions.add(CheckPosition(recalculatedPriceRemainder, recalculatedQuantityRemainder, infoDiscountSumRemainder))
            }
        }

        // Final guard for every branch. It adds up each position's rounded price times quantity
        // and throws on any negative price or quantity, or if that sum differs from the discounted
        // total.
        var totalSum = QRDecimal.ZERO
        positions.forEach {
            totalSum = totalSum.moneyPlus(it.price.moneyTimes(it.quantity))
            if ((it.price < 0.decimal)
                || (it.quantity < 0.decimal))
                throw IllegalStateException("Platform position splitting fatal error! (Q = $originalQuantity, P = $originalPrice, D = $totalAbsoluteDiscount)")
        }
        if (totalSum != totalPriceIncludingDiscount) {
            throw IllegalStateException("Platform position splitting fatal error (totalSum)! (Q = $originalQuantity, P = $originalPrice, D = $totalAbsoluteDiscount)")
        }

        return positions
    }

    /**
     * Money results keep two decimals. Add and subtract round HALF_EVEN, while multiply and divide
     * round HALF_UP.
     */
    private fun QRDecimal.moneyPlus(other: QRDecimal) = this.add(other).setScale(2, RoundingMode.HALF_EVEN)
    private fun QRDecimal.moneyMinus(other: QRDecimal) = this.subtract(other).setScale(2, RoundingMode.HALF_EVEN)
    private fun QRDecimal.moneyTimes(other: QRDecimal) = this.multiply(other).setScale(2, RoundingMode.HALF_UP)
    private fun QRDecimal.moneyDiv(other: QRDecimal) = this.divide(other, 2, RoundingMode.HALF_UP)
    /**
     * Ceil and floor round to whole numbers; in calculate they act only on the per-unit discount
     * in kopecks.
     */
    private fun QRDecimal.moneyCeil() = this.setScale(0, RoundingMode.CEIL)
    private fun QRDecimal.moneyFloor() = this.setScale(0, RoundingMode.FLOOR)

    /**
     * Quantity add and subtract do no rescaling. Multiply and divide round to three decimals
     * HALF_EVEN, matching the thousandth steps used above.
     */
    private fun QRDecimal.quantityPlus(other: QRDecimal) = this.add(other)
    private fun QRDecimal.quantityMinus(other: QRDecimal) = this.subtract(other)
    private fun QRDecimal.quantityTimes(other: QRDecimal) = this.multiply(other).setScale(3, RoundingMode.HALF_EVEN)
    private fun QRDecimal.quantityDiv(other: QRDecimal) = this.divide(other, 3, RoundingMode.HALF_EVEN)
}
