/*
 * Connects the connection settings view model to a stateless composition by passing each field of
 * its collected state down and forwarding every user action to the matching view model method.
 */
package ru.lanterix.kkm.atol.ui.screen.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.koin.compose.viewmodel.koinViewModel
import ru.lanterix.kkm.atol.domain.model.AtolConnectionType

@Composable
fun AtolConnectionSettingsScreen(
    onBackClick: () -> Unit = {},
) {
    // Koin resolves the view model for the current ViewModelStoreOwner, so recomposition reuses
    // the same instance.
    val viewModel: AtolConnectionSettingsViewModel = koinViewModel()
    // Each new state emission triggers recomposition, and the delegate always reads the latest
    // value.
    val state by viewModel.state.collectAsState()

    // Back navigation skips the view model and goes straight to the caller's callback.
    AtolConnectionSettingsComposition(
        grpcEnabled = state.grpcEnabled,
        grpcPort = state.grpcPort,
        grpcPortError = state.grpcPortError,
        lanSelected = state.lanSelected,
        hostname = state.hostname,
        port = state.port,
        hostnameError = state.hostnameError,
        portError = state.portError,
        saveIsActive = state.saveIsActive,
        onGrpcEnabledChange = { enabled: Boolean -> viewModel.changeGrpcEnabled(enabled) },
        onGrpcPortChange = { value -> viewModel.changeGrpcPort(value) },
        onConnectionTypeChange = { type: AtolConnectionType -> viewModel.changeConnectionType(type) },
        onHostnameChange = { value -> viewModel.changeHostname(value) },
        onPortChange = { value -> viewModel.changePort(value) },
        onSaveClick = { viewModel.save() },
        onBackClick = onBackClick,
    )
}
