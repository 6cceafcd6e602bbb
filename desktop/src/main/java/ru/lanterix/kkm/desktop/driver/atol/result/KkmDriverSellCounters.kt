/*
 * Holds one snapshot of the register's sales and return totals for each payment type, plus
 * cashInRegister and the shift number and open flag, as a serializable value. Equality and hashing
 * are overridden together so that snapshots are compared by amounts, through the shared BigDecimal
 * helpers.
 */
package ru.lanterix.kkm.desktop.driver.atol.result

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.lanterix.kkm.desktop.driver.atol.support.normalizedValueHashCode
import ru.lanterix.kkm.desktop.driver.atol.support.sameValueAs

@Serializable
data class KkmDriverSellCounters(
    @Contextual val cash: BigDecimal,
    @Contextual val returnCash: BigDecimal,
    @Contextual val card: BigDecimal,
    @Contextual val returnCard: BigDecimal,
    @Contextual val prepaid: BigDecimal,
    @Contextual val returnPrepaid: BigDecimal,
    @Contextual val credit: BigDecimal,
    @Contextual val returnCredit: BigDecimal,
    @Contextual val cashInRegister: BigDecimal,
    val shiftNumber: Int,
    val isShiftOpened: Boolean,
) {
    // BigDecimal equals учитывает scale, поэтому для value-object-семантики сравниваем по числовому значению.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check excludes subclasses' siblings and null, so equals stays symmetric.
        if (other !is KkmDriverSellCounters) return false
        return cash sameValueAs other.cash &&
            returnCash sameValueAs other.returnCash &&
            card sameValueAs other.card &&
            returnCard sameValueAs other.returnCard &&
            prepaid sameValueAs other.prepaid &&
            returnPrepaid sameValueAs other.returnPrepaid &&
            credit sameValueAs other.credit &&
            returnCredit sameValueAs other.returnCredit &&
            cashInRegister sameValueAs other.cashInRegister &&
            shiftNumber == other.shiftNumber &&
            isShiftOpened == other.isShiftOpened
    }

    /**
     * Must agree with equals: amounts that match under sameValueAs need equal
     * normalizedValueHashCode results. Any field added to the constructor must be added to both
     * methods.
     */
    override fun hashCode(): Int {
        var result = cash.normalizedValueHashCode()
        result = 31 * result + returnCash.normalizedValueHashCode()
        result = 31 * result + card.normalizedValueHashCode()
        result = 31 * result + returnCard.normalizedValueHashCode()
        result = 31 * result + prepaid.normalizedValueHashCode()
        result = 31 * result + returnPrepaid.normalizedValueHashCode()
        result = 31 * result + credit.normalizedValueHashCode()
        result = 31 * result + returnCredit.normalizedValueHashCode()
        result = 31 * result + cashInRegister.normalizedValueHashCode()
        // The Int is added directly, and the multiply-by-31 chain makes field order matter.
        result = 31 * result + shiftNumber
        result = 31 * result + isShiftOpened.hashCode()
        return result
    }
}
