/*
 * Backs the ATOL connection settings form. Init loads the stored connection once into state and
 * into savedConnection, which is the baseline. Each change method updates a field, clears its
 * error and recomputes saveIsActive against that baseline. save validates, writes to the
 * repository, moves the baseline and restarts the ATOL service.
 */
package ru.lanterix.kkm.atol.ui.screen.settings

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import ru.lanterix.kkm.atol.domain.model.AtolConnection
import ru.lanterix.kkm.atol.domain.model.AtolConnectionType
import ru.lanterix.kkm.atol.domain.repository.AtolConnectionRepository
import ru.lanterix.kkm.atol.domain.service.AtolServiceController
import ru.lanterix.kkm.atol.ui.screen.settings.model.AtolConnectionState
import ru.lanterix.logger.core.extension.warn
import ru.lanterix.logger.platform.Logger

class AtolConnectionSettingsViewModel(
    private val atolConnectionRepository: AtolConnectionRepository,
    private val atolServiceController: AtolServiceController,
) : ViewModel() {

    private val logger = Logger(this)

    val state: MutableStateFlow<AtolConnectionState> = MutableStateFlow(AtolConnectionState())
    /**
     * Change-detection baseline; null until loaded or when nothing is stored.
     */
    private var savedConnection: AtolConnection? = null
    private var saveJob: Job? = null

    init {
        viewModelScope.launch {
            // Only the first emission is used, so later repository updates never overwrite edits.
            val current = atolConnectionRepository.updates.first()
            savedConnection = current
            state.update {
                it.copy(
                    grpcEnabled = current?.grpcEnabled ?: false,
                    grpcPort = TextFieldValue(current?.grpcPort?.toString().orEmpty()),
                    lanSelected = current?.connectionType == AtolConnectionType.LAN,
                    hostname = TextFieldValue(current?.hostname.orEmpty()),
                    port = TextFieldValue(current?.port?.toString().orEmpty()),
                )
            }
            updateSaveActivity()
        }
    }

    fun changeGrpcEnabled(enabled: Boolean) {
        state.update {
            it.copy(grpcEnabled = enabled,
                grpcPort = if (enabled && it.grpcPort.text.isBlank()) {
                    TextFieldValue(DEFAULT_GRPC_PORT.toString())
                } else it.grpcPort,
                grpcPortError = false,
            )
        }
        updateSaveActivity()
    }

    fun changeGrpcPort(value: TextFieldValue) {
        // Errors are set again only by validateFormat during save.
        state.update { it.copy(grpcPort = value, grpcPortError = false) }
        updateSaveActivity()
    }

    fun changeConnectionType(type: AtolConnectionType) {
        state.update {
            // Hostname and port text are kept and still go into a USB connection.
            it.copy(
                lanSelected = type == AtolConnectionType.LAN,
                hostnameError = false,
                portError = false,
            )
        }
        updateSaveActivity()
    }

    fun changeHostname(value: TextFieldValue) {
        state.update { it.copy(hostname = value, hostnameError = false) }
        updateSaveActivity()
    }

    fun changePort(value: TextFieldValue) {
        state.update { it.copy(port = value, portError = false) }
        updateSaveActivity()
    }

    fun save() {
        // Blocks a second save while one is still running.
        if (saveJob?.isActive ?: false) return
        if (!validateFormat()) return

        saveJob = viewModelScope.launch(Dispatchers.IO) {
            val newConnection = state.value.toAtolConnection()
            atolConnectionRepository.setAtolConnection(newConnection)
            // The new baseline makes isChanged false, turning save off until the next edit.
            savedConnection = newConnection
            updateSaveActivity()
            atolServiceController.stop()
            // A failed start is only logged; the settings stay saved.
            runCatching { atolServiceController.start() }.onFailure { logger.warn(it) }
        }
    }

    private fun validateFormat(): Boolean {
        val current = state.value
        val hostnameError = current.lanSelected &&
                !current.hostname.text.trim().isValidIpAddress()
        // Non-numeric text gives null, which is not in PORT_RANGE, so "abc" and "0" both fail; USB
        // skips the LAN checks.
        val portError = current.lanSelected && current.port.text.toIntOrNull() !in PORT_RANGE
        val grpcPortError = current.grpcEnabled && current.grpcPort.text.toIntOrNull() !in PORT_RANGE
        state.update { it.copy(
            hostnameError = hostnameError,
            portError = portError,
            grpcPortError = grpcPortError,
        )}
        // The flags go to state before returning so the form shows them.
        return !(hostnameError || portError || grpcPortError)
    }

    private fun updateSaveActivity() {
        val current = state.value
        val newConnection = current.toAtolConnection()
        // Example: nothing stored and an untouched form both give USB, null host, port and gRPC
        // port, with gRPC off, so isChanged is false.
        val isChanged = newConnection != savedConnection.normalized()
        val fieldsFilled = current.hostname.text.isNotBlank() && current.port.text.isNotBlank()
        val grpcFieldsFilled = !current.grpcEnabled || current.grpcPort.text.isNotBlank()
        // Non-blank is required for host and port only on LAN, and for the gRPC port only when
        // gRPC is enabled; formats are checked only in save.
        val saveIsActive = isChanged && (!current.lanSelected || fieldsFilled) && grpcFieldsFilled
        state.update { it.copy(saveIsActive = saveIsActive) }
    }

    private fun AtolConnectionState.toAtolConnection(): AtolConnection = AtolConnection(
        connectionType = if (lanSelected) AtolConnectionType.LAN else AtolConnectionType.USB,
        hostname = hostname.text.trim().takeIf { it.isNotEmpty() },
        port = port.text.toIntOrNull(),
        grpcEnabled = grpcEnabled,
        grpcPort = grpcPort.text.toIntOrNull(),
    )

    // A missing saved connection compares as the default USB one
    private fun AtolConnection?.normalized() = AtolConnection(
        connectionType = this?.connectionType ?: AtolConnectionType.USB,
        hostname = this?.hostname,
        port = this?.port,
        grpcEnabled = this?.grpcEnabled ?: false,
        grpcPort = this?.grpcPort,
    )

    private fun String.isValidIpAddress(): Boolean {
        val parts = split('.')
        return parts.size == IP_OCTETS && parts.all { it.toIntOrNull() in IP_OCTET_RANGE }
    }
}
