package ru.lanterix.kkm.ui.screen.main.model

import androidx.compose.runtime.Immutable

/**
 * Marked immutable so Compose can skip recomposing readers when an equal state arrives; every
 * field has a default, so MainState() is the initial starting screen.
 */
@Immutable
data class MainState(
    val serviceStatus: ServiceStatus = ServiceStatus.STARTING,
    val attemptNumber: Int = 0,
    val attempts: Int = 0,
    val errorName: String = "",
    val errorDescription: String = "",
    val leaveRequestVisibility: Boolean = false,
    val msgAddDeviceToTerminal: Boolean = true,
    val hasError: Boolean = false,
    val serialNumber: String = "",
    val ip: String = "",
)
