/*
 * Serializable value holding string identifiers and a numeric timeout; only tspiotId is required,
 * and every other field defaults to null.
 */
package ru.lanterix.kkm.desktop.driver.esm.model

import kotlinx.serialization.Serializable

/**
 * When decoding, input may omit the nullable fields, which then take their null defaults.
 */
@Serializable
data class EsmInfo(
    val tspiotId: String,
    val kktSerial: String? = null,
    val fnSerial: String? = null,
    val kktInn: String? = null,
    val codesCheckTimeout: Long? = null,
)
