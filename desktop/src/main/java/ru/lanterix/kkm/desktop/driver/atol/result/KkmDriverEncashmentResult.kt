/*
 * Serializable result holding the register's cash amount, whose BigDecimal needs a contextually
 * registered serializer.
 */
package ru.lanterix.kkm.desktop.driver.atol.result

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class KkmDriverEncashmentResult(
    @Contextual
    val cashInRegister: BigDecimal
)
