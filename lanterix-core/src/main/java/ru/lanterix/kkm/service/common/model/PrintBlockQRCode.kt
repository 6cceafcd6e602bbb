/*
 * QR code print block, JSON kind "qrcode", holding a single string value.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("qrcode")
data class PrintBlockQRCode(
    val value: String
) : PrintBlock
