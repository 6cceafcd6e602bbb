/*
 * Holds the main screen's state and maps a server status onto it. withServerStatus returns a copy
 * that changes only the fields each status needs, so the rest, such as serialNumber, ip, hasError
 * and any earlier errorName or errorDescription, carry over from the previous state.
 */
package ru.lanterix.kkm.ui.screen.main.model

import androidx.compose.runtime.Immutable
import ru.lanterix.kkm.domain.model.KKMServerStatus

/**
 * Defaults describe a starting service with no error; attemptNumber and attempts are set only by
 * the TryingToStart status.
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

/**
 * The screen state for a server status: each failure picks the card that lets the user act on it,
 * with the failure's message as its text.
 */
fun MainState.withServerStatus(status: KKMServerStatus): MainState = when (status) {
    KKMServerStatus.Active -> copy(serviceStatus = ServiceStatus.ACTIVE)
    KKMServerStatus.Starting -> copy(serviceStatus = ServiceStatus.STARTING)
    /**
     * Inactive carries no exception, so a fixed message is shown instead.
     */
    KKMServerStatus.Inactive -> copy(serviceStatus = ServiceStatus.ERROR_RESTART, errorName = "Сервис остановлен")
    is KKMServerStatus.Failed -> copy(serviceStatus = ServiceStatus.ERROR_RESTART, errorName = status.reason.text())
    is KKMServerStatus.Misconfigured -> copy(
        serviceStatus = ServiceStatus.ERROR_CONFIG_RESTART,
        errorDescription = status.reason.text(),
    )
    is KKMServerStatus.FailedToStart -> copy(
        serviceStatus = ServiceStatus.ERROR_SUPPORT,
        errorDescription = status.reason.text(),
    )
    is KKMServerStatus.TryingToStart -> copy(
        serviceStatus = ServiceStatus.ERROR_TRYING,
        attemptNumber = status.attemptNumber,
        attempts = status.attempts,
        errorDescription = status.reason.text(),
    )
    KKMServerStatus.NotificationPermissionNotGranted -> copy(serviceStatus = ServiceStatus.ERROR_NOTIFICATION)
}

/**
 * Uses the message, else the class's simple name, else an empty string when the class has no name.
 */
private fun Throwable.text(): String = message ?: this::class.simpleName.orEmpty()
