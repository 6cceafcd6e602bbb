/*
 * Serializable pair of required sell and return-sell amounts, each encoded as money by
 * QRDecimalAsMoneySerializer.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.kkm.service.common.serializer.QRDecimalAsMoneySerializer

@Serializable
data class Counter(
    @Serializable(QRDecimalAsMoneySerializer::class) val sell: QRDecimal,
    @Serializable(QRDecimalAsMoneySerializer::class) val returnSell: QRDecimal,
)
