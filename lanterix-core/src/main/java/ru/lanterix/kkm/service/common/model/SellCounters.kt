/*
 * Holds sales counters for cash, card and bonus payments, plus the cash in the register, the shift
 * number and whether the shift is open; the register cash is serialized through a money
 * serializer.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.kkm.service.common.serializer.QRDecimalAsMoneySerializer

@Serializable
data class SellCounters(
    val cash: Counter,
    val card: Counter,
    val bonus: Counter,
    @Serializable(QRDecimalAsMoneySerializer::class)
    val cashInRegister: QRDecimal,
    val shiftNumber: Int,
    val isShiftOpened: Boolean
)
