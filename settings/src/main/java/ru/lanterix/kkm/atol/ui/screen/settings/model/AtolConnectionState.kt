/*
 * Immutable screen state for connection settings: a gRPC toggle with its port, a LAN choice with
 * host and port, error flags per field, and save availability.
 */
package ru.lanterix.kkm.atol.ui.screen.settings.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Defaults give empty text fields, no errors, both options off and saving inactive.
 */
public data class AtolConnectionState(
    val grpcEnabled: Boolean = false,
    val grpcPort: TextFieldValue = TextFieldValue(),
    val grpcPortError: Boolean = false,
    val lanSelected: Boolean = false,
    val hostname: TextFieldValue = TextFieldValue(),
    val port: TextFieldValue = TextFieldValue(),
    val hostnameError: Boolean = false,
    val portError: Boolean = false,
    val saveIsActive: Boolean = false,
)
