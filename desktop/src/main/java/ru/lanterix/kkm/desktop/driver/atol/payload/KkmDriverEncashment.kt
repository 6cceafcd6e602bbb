/*
 * Serializable payload for a cash-in or cash-out operation; doNotPrintCheck is false when omitted.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The BigDecimal value needs a contextual serializer registered in the serializers module, or
 * serialization fails.
 */
@Serializable
data class KkmDriverEncashment(
    val type: KkmDriverEncashmentType,
    @Contextual val value: BigDecimal,
    val comment: String?,
    val documentGuid: String,
    val doNotPrintCheck: Boolean = false
)
