/*
 * Enumerates kinds of analytics events: payment method choice, transaction outcome and fiscal
 * payment.
 */
package ru.lanterix.kkm.domain.model

enum class AnalyticsEvent {
    SET_PAYMENT_METHOD,
    SUCCESS_TRANSACTION,
    FAILURE_TRANSACTION,
    FISCAL_PAYMENT
}
