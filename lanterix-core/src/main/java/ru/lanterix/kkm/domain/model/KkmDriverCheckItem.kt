/*
 * Describes one receipt line as an immutable data class that combines QRDecimal amounts, enum
 * classifications and optional tax, marking and industry details.
 */
package ru.lanterix.kkm.domain.model

import ru.lanterix.decimal.QRDecimal

/**
 * Every nullable field defaults to null and may be omitted. The other fields have no default and
 * must always be supplied: the amounts, the four enum fields and excise.
 */
data class KkmDriverCheckItem (
    val name: String,
    val price: QRDecimal,
    val quantity: QRDecimal,
    val unitWeight: QRDecimal? = null,
    val totalAbsoluteDiscount: QRDecimal,
    val paymentMethod: KkmDriverCheckItemPaymentMethod,
    val paymentObject: KkmDriverCheckItemPaymentObject,
    val code: Long? = null,
    val taxRateValue: QRDecimal? = null,
    val taxSum: QRDecimal? = null,
    val totalTaxCharge: QRDecimal? = null,

    val markingCode: String? = null, // Код маркировки для Честного знака
    val markingUuid: String? = null, // Код маркировки в базе Честного знака
    val markingTime: String? = null, //Время проверки кода маркировки

    val markingGtin: String? = null,

    val measurementUnit: KkmDriverCheckItemMeasurementUnit,
    val excise: Boolean,
    val specialType: KkmDriverCheckItemSpecialType,
    val industryAttribute: KkmDriverIndustryAttribute? = null,
)
