/*
 * Lists payment methods as an enum whose serialized form is the camelCase string in each
 * SerialName, not the Kotlin constant name.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class PaymentMethod {
    @SerialName("fullPrepayment")
    FULL_PREPAYMENT,
    @SerialName("prepayment")
    PREPAYMENT,
    @SerialName("advance")
    ADVANCE,
    @SerialName("fullPayment")
    FULL_PAYMENT,
    @SerialName("partialPayment")
    PARTIAL_PAYMENT,
    @SerialName("credit")
    CREDIT,
    @SerialName("creditPayment")
    CREDIT_PAYMENT
}
