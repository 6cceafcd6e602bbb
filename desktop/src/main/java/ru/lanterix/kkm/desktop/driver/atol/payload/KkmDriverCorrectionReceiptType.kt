/*
 * Serializable receipt direction for a correction: SELL or RETURN_SELL.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
enum class KkmDriverCorrectionReceiptType {
    SELL, RETURN_SELL,
}
