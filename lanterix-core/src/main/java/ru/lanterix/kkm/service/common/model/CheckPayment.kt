/*
 * Pairs a payment type with an amount to describe one payment of a check.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

import ru.lanterix.decimal.QRDecimal
import ru.lanterix.kkm.service.common.serializer.QRDecimalAsMoneySerializer

/**
 * The amount is encoded and decoded with QRDecimalAsMoneySerializer instead of a default form.
 */
@Serializable
data class CheckPayment(
        val kind: PaymentType,
        @Serializable(QRDecimalAsMoneySerializer::class) val value: QRDecimal)
