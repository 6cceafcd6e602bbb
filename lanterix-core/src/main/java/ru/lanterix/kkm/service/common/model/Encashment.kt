/*
 * Holds one encashment operation as a kotlinx-serializable record, with its amount encoded by
 * QRDecimalAsMoneySerializer instead of a default serializer.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.kkm.service.common.serializer.QRDecimalAsMoneySerializer

/**
 * Decoding fails when documentGuid, cashierName, doNotPrintCheck, type or value is missing,
 * because none of them has a default.
 */
@Serializable
data class Encashment(
    val type : EncashmentType,
    @Serializable(with = QRDecimalAsMoneySerializer::class)
    val value : QRDecimal,
    val comment : String? = null,
    val documentGuid : String,
    val cashierName : String,
    val cashierInn : String? = null,
    val doNotPrintCheck : Boolean,
)
