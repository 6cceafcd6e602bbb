/*
 * Holds one shift's sales counters: shift number, open state, and QRDecimal amounts per payment
 * type, each paired with its return.
 */
package ru.lanterix.kkm.domain.model

import ru.lanterix.decimal.QRDecimal
import ru.lanterix.decimal.decimal

/**
 * Every amount defaults to zero via 0.decimal, so callers can set only the counters they have.
 */
data class KkmDriverSellCounters(
    val shiftNumber: Int,
    val isShiftOpened: Boolean,
    val cash: QRDecimal = 0.decimal,
    val returnCash: QRDecimal = 0.decimal,
    val card: QRDecimal = 0.decimal,
    val returnCard: QRDecimal = 0.decimal,
    val prepaid: QRDecimal = 0.decimal,
    val returnPrepaid: QRDecimal = 0.decimal,
    val credit: QRDecimal = 0.decimal,
    val returnCredit: QRDecimal = 0.decimal,
    val cashInRegister: QRDecimal = 0.decimal
)
