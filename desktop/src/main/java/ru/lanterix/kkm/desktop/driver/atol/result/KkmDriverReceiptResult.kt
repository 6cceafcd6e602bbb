/*
 * Serializable receipt result pairing a success flag with an optional AtolResponse that defaults
 * to null.
 */
package ru.lanterix.kkm.desktop.driver.atol.result

import kotlinx.serialization.Serializable
import ru.lanterix.kkm.desktop.driver.atol.AtolResponse

@Serializable
data class KkmDriverReceiptResult(
    val res: Boolean,
    val atolResponse: AtolResponse? = null
)
