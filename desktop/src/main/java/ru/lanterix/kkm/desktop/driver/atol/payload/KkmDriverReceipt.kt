/*
 * Serializable receipt payload holding a receipt type, item and payment lists, and an
 * external-card flag that defaults to false.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
data class KkmDriverReceipt(
  val type: KkmDriverReceiptType,
  val items: List<KkmDriverReceiptItem>,
  val payments: List<KkmDriverReceiptPayment>,
  val hasExternalCardPayment: Boolean = false,
)
