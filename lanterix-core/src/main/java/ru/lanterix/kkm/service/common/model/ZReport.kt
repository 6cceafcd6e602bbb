/*
 * Serializable data where cashierName and doNotPrintCheck must be present and an omitted
 * cashierInn becomes null.
 */
package ru.lanterix.kkm.service.common.model

@kotlinx.serialization.Serializable
data class ZReport(
    val cashierName: String,
    val cashierInn: String? = null,
    val doNotPrintCheck: Boolean
)
