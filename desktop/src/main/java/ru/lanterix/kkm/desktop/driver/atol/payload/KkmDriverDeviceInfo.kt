/*
 * Serializable device description where only identifier is non-null and every other field may be
 * null.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
data class KkmDriverDeviceInfo(
    val identifier: String,
    val manufacturer: String?,
    val model: String?,
    val version: String?,
    val symbolsPerLine: Int?,
    val mac: String?
)
