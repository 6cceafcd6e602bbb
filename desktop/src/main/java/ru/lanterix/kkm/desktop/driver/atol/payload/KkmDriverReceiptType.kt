/*
 * Marks a receipt as a sale or a return of a sale, serializable by kotlinx.serialization.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
enum class KkmDriverReceiptType {
    SELL,
    RETURN_SELL
}
