/*
 * Carries one encashment with its type and amount; the check is printed unless doNotPrintCheck is
 * set to true.
 */
package ru.lanterix.kkm.domain.model

import ru.lanterix.decimal.QRDecimal

data class KkmDriverEncashment(
    val type: KkmDriverEncashmentType,
    val value: QRDecimal,
    val comment: String?,
    val documentGuid: String,
    val doNotPrintCheck: Boolean = false,
)
