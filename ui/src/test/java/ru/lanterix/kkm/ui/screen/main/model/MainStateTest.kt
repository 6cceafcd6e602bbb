/*
 * Checks withServerStatus, which maps a server status onto the screen state: it picks the card to
 * show, the error text and, for a retry, the attempt counts, while leaving the other fields of the
 * state as they were.
 */
package ru.lanterix.kkm.ui.screen.main.model

import kotlin.test.Test
import kotlin.test.assertEquals
import ru.lanterix.kkm.domain.model.KKMServerStatus

class MainStateTest {
    private val cause = IllegalStateException("Порт занят")

    @Test
    fun eachServerStatusShowsItsCard() {
        // Failed puts the cause message into errorName, whereas Misconfigured, FailedToStart and
        // TryingToStart put it into errorDescription; statuses without a cause set only
        // serviceStatus.
        val cases = mapOf(
            KKMServerStatus.Active to MainState(serviceStatus = ServiceStatus.ACTIVE),
            KKMServerStatus.Starting to MainState(serviceStatus = ServiceStatus.STARTING),
            KKMServerStatus.Failed(cause) to MainState(serviceStatus = ServiceStatus.ERROR_RESTART, errorName = "Порт занят"),
            KKMServerStatus.Misconfigured(cause) to
                MainState(serviceStatus = ServiceStatus.ERROR_CONFIG_RESTART, errorDescription = "Порт занят"),
            KKMServerStatus.FailedToStart(cause) to
                MainState(serviceStatus = ServiceStatus.ERROR_SUPPORT, errorDescription = "Порт занят"),
            KKMServerStatus.TryingToStart(cause, 3, 5) to MainState(
                serviceStatus = ServiceStatus.ERROR_TRYING,
                attemptNumber = 3,
                attempts = 5,
                errorDescription = "Порт занят",
            ),
            KKMServerStatus.NotificationPermissionNotGranted to
                MainState(serviceStatus = ServiceStatus.ERROR_NOTIFICATION),
        )
        // Each status is applied to a default MainState, so any field it should not touch must
        // stay at its default; the status text is the assertion message.
        cases.forEach { (status, expected) -> assertEquals(expected, MainState().withServerStatus(status), "$status") }
    }

    @Test
    fun statusKeepsTheRestOfTheScreenAndNamesAnErrorWithoutMessageByItsClass() {
        val before = MainState(serialNumber = "00106", ip = "10.0.0.2", hasError = true, msgAddDeviceToTerminal = false)

        // IllegalArgumentException() has no message, so errorName is expected to fall back to the
        // exception's simple class name.
        val after = before.withServerStatus(KKMServerStatus.Failed(IllegalArgumentException()))

        assertEquals(before.copy(serviceStatus = ServiceStatus.ERROR_RESTART, errorName = "IllegalArgumentException"), after)
    }
}
