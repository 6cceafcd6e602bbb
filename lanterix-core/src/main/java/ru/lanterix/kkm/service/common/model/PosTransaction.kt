/*
 * Holds a serializable transaction record: an amount that must be present when decoding, plus
 * three optional strings defaulting to null.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.kkm.service.common.serializer.QRDecimalAsMoneySerializer

/**
 * Amount is encoded and decoded through QRDecimalAsMoneySerializer rather than any default
 * QRDecimal serializer.
 */
@Serializable
public data class PosTransaction (
    @SerialName("amount")
    @Serializable(with = QRDecimalAsMoneySerializer::class)
    val amount: QRDecimal,
    @SerialName("rrn")
    val rrn: String? = null,
    @SerialName("authorizationCode")
    val authorizationCode: String? = null,
    @SerialName("slipNumber")
    val slipNumber: String? = null
)
