/*
 * Lists the seven values accepted by a receipt line's paymentMethod field.
 */
package ru.lanterix.kkm.domain.model

enum class KkmDriverCheckItemPaymentMethod {
    FULL_PREPAYMENT,
    PREPAYMENT,
    ADVANCE,
    FULL_PAYMENT,
    PARTIAL_PAYMENT,
    CREDIT,
    CREDIT_PAYMENT,
}
