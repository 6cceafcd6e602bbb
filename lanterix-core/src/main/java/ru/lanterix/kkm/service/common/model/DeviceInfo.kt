/*
 * Holds a device's identifiers, maker, model, version, symbols per line and card-payment flag as
 * one serializable value.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing osVersion becomes null and a missing protocolVersion becomes "3"; other
 * fields are required.
 */
@Serializable
data class DeviceInfo(
    val id: String,
    val identifier: String,
    val manufacturer: String,
    val model: String,
    val version: String,
    val symbolsPerLine: Int,
    val osVersion: String? = null,
    val embeddedCardPayment: Boolean,
    val protocolVersion: String = "3"
)
