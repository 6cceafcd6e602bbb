/*
 * Serializable shift-opening data where cashierInn may be omitted and defaults to null.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

@Serializable
data class OpenShift(
    val cashierName: String,
    val cashierInn: String? = null,
    val doNotPrintCheck: Boolean,
)
