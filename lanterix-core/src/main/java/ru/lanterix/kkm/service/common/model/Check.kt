/*
 * Defines an immutable, serializable check model that groups its type, document GUID, payments,
 * items, print blocks, cashier details and optional taxation, transaction and client data.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

/**
 * When decoding, the four defaulted fields may be missing and become null, while all other
 * properties must be present.
 */
@Serializable
data class Check(
    val type: CheckType,
    val documentGuid: String,
    val payments: List<CheckPayment>,
    val taxationType: TaxationType? = null,
    val cashierName: String,
    val cashierInn: String? = null,
    val items: List<CheckItem>,
    val printBlocks: List<PrintBlock>,
    val posTransaction: PosTransaction? = null,
    val clientAddress: String? = null,
    val forcePrintCheck: Boolean,
)
