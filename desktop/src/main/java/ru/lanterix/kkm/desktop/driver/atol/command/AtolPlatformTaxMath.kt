/*
 * Tax arithmetic for receipt lines: maps a percent rate to a tax type code and extracts the tax
 * contained in a tax-inclusive sum.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.math.BigDecimal
import java.math.RoundingMode

internal object AtolPlatformTaxMath {
    /**
     * Tax is sum × rate / (100 + rate), rounded half-up to 2 places; for example, type 7 with
     * 120.00 gives 20.00. Codes without a formula, such as 5 and 6, give 0.00.
     */
    fun taxValueFromSum(sum: BigDecimal, taxType: Int): BigDecimal {
        return when (taxType) {
            1 -> sum.multiply(BigDecimal("18"))
                .divide(BigDecimal("118"), 2, RoundingMode.HALF_UP)
            2 -> sum.multiply(BigDecimal.TEN)
                .divide(BigDecimal("110"), 2, RoundingMode.HALF_UP)
            7 -> sum.multiply(BigDecimal("20"))
                .divide(BigDecimal("120"), 2, RoundingMode.HALF_UP)
            9 -> sum.multiply(BigDecimal("5"))
                .divide(BigDecimal("105"), 2, RoundingMode.HALF_UP)
            10 -> sum.multiply(BigDecimal("7"))
                .divide(BigDecimal("107"), 2, RoundingMode.HALF_UP)
            else -> BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)
        }
    }

    /**
     * Trailing zeros are stripped so that 20.00 matches "20". A null rate or an unlisted one such
     * as 18.5 falls back to 6.
     */
    fun taxTypeFromRate(taxRate: BigDecimal?): Int {
        return when (taxRate?.stripTrailingZeros()?.toPlainString()) {
            "0" -> 5
            "5" -> 9
            "7" -> 10
            "10" -> 2
            "18" -> 1
            "20" -> 7
            else -> 6
        }
    }
}
