/*
 * Connects the Koin-provided MainViewModel to the stateless MainComposition: view-model state is
 * collected as Compose state, restart and tester-mode actions become lambdas, and the caller's
 * click handlers pass straight through.
 */
package ru.lanterix.kkm.ui.screen.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MainScreen(
    onSettingsClick: () -> Unit = {},
    onRequestClick: () -> Unit = {},
    onSupportClick: () -> Unit = {},
    onNotificationSettingsClick: () -> Unit = {},
    onTesterModeChanged: (isTesterMode: Boolean) -> Unit = {},
) {
    val viewModel: MainViewModel = koinViewModel()
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so collection starts once when the screen enters composition and forwards
    // each tester-mode value until it leaves.
    LaunchedEffect(Unit) {
        viewModel.testerModeCallback.collect {
            onTesterModeChanged(it)
        }
    }

    with(state) {
        // Positional arguments must follow MainComposition's parameter order.
        MainComposition(
            serviceStatus,
            attemptNumber,
            attempts,
            errorName,
            errorDescription,
            leaveRequestVisibility,
            msgAddDeviceToTerminal,
            hasError,
            serialNumber,
            ip,
            { viewModel.restart() },
            onSupportClick,
            onSettingsClick,
            onRequestClick,
            { viewModel.switchTesterMode() },
            onNotificationSettingsClick,
        )
    }
}
