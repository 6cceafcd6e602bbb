/*
 * Enumerates keys for analytics parameters that describe a payment's amount, type, outcome and
 * items.
 */
package ru.lanterix.kkm.domain.model

enum class AnalyticsParam {
    PRICE,
    PAYMENT_TYPE,
    SUCCESS,
    AVERAGE_ITEM_PRICE,
    ITEM_COUNT,
}
