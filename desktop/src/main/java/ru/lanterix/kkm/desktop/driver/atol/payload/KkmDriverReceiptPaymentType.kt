/*
 * Lists the payment kinds a receipt can name, serializable by kotlinx.serialization.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
enum class KkmDriverReceiptPaymentType {
    CASH,
    CARD,
    PREPAID,
    CREDIT,
    OTHER
}
