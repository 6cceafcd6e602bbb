/*
 * Serializable receipt payment entry that pairs a payment type with its amount.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The amount needs a BigDecimal serializer registered in the format's SerializersModule, because
 * the field is marked Contextual.
 */
@Serializable
data class KkmDriverReceiptPayment(
  val type: KkmDriverReceiptPaymentType,
  @Contextual val value: BigDecimal,
)
