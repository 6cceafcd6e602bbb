/*
 * Enumerates payment types, each written and read as the string in its SerialName instead of its
 * constant name.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class PaymentType {
    @SerialName("cash")
    CASH,

    @SerialName("card")
    CARD,

    @SerialName("externalCard")
    EXTERNAL_CARD,

    @SerialName("credit")
    CREDIT,

    @SerialName("prepaid")
    PREPAID
}
