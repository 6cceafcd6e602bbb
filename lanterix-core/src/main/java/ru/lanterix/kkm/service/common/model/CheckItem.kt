/*
 * Models one receipt line as a serializable value, where each money field (price, discount, tax
 * sum) and each quantity field (quantity, unit weight) goes through its own decimal serializer.
 * Unless stated otherwise, a line is a full payment for a commodity counted in pieces.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.kkm.service.common.serializer.QRDecimalAsMoneySerializer
import ru.lanterix.kkm.service.common.serializer.QRDecimalAsQuantitySerializer

/**
 * Name, price, quantity, discount and code have no defaults, so every constructor call must give
 * them. Discount must be passed even when it is null.
 */
@Serializable
data class CheckItem(
    val name: String,
    @Serializable(with = QRDecimalAsMoneySerializer::class)
    val price: QRDecimal,
    @Serializable(with = QRDecimalAsQuantitySerializer::class)
    val quantity: QRDecimal,
    @Serializable(with = QRDecimalAsQuantitySerializer::class)
    val unitWeight: QRDecimal? = null,
    @Serializable(with = QRDecimalAsMoneySerializer::class)
    val discount: QRDecimal?,
    val paymentMethod: PaymentMethod = PaymentMethod.FULL_PAYMENT,
    val paymentObject: PaymentObject = PaymentObject.COMMODITY,
    val measurementUnit: MeasurementUnit = MeasurementUnit.PIECE,
    val code: Long,
    val taxRateValue: Double? = null,
    @Serializable(with = QRDecimalAsMoneySerializer::class)
    val taxSum: QRDecimal? = null,
    val markingCode: String? = null,
    val industryAttribute: CheckIndustryAttribute? = null
)
