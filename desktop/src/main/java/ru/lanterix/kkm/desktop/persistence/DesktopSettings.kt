package ru.lanterix.kkm.desktop.persistence

import kotlinx.serialization.Serializable

/**
 * Настройки десктоп-приложения.
 */
@Serializable
data class DesktopSettings(
    val testerModeOn: Boolean? = null,
    val leaveRequestVisibility: Boolean? = null,
    val firstTerminalConnected: Boolean? = null,
    val paymentMethod: String? = null,

    val atolConnectionType: String? = null,
    val atolHostname: String? = null,
    val atolPort: Int? = null,
    val atolGrpcEnabled: Boolean? = null,
    val atolGrpcPort: Int? = null,
)
