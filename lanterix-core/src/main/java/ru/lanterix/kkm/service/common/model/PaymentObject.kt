/*
 * Enumerates payment object kinds, serialized by kotlinx.serialization through the camelCase
 * strings in their SerialName annotations.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under a default Json configuration, decoding any string other than these eight names, case
 * included, throws a SerializationException.
 */
@Serializable
public enum class PaymentObject {
    @SerialName("commodity")
    COMMODITY,

    @SerialName("excise")
    EXCISE,

    @SerialName("job")
    JOB,

    @SerialName("service")
    SERVICE,

    @SerialName("exciseWithoutMarking")
    EXCISE_WITHOUT_MARKING,

    @SerialName("exciseWithMarking")
    EXCISE_WITH_MARKING,

    @SerialName("commodityWithoutMarking")
    COMMODITY_WITHOUT_MARKING,

    @SerialName("commodityWithMarking")
    COMMODITY_WITH_MARKING
}
