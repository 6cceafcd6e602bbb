/*
 * Draws the Atol cash register connection settings screen inside BaseSettingsComposition: a gRPC
 * on/off choice, a gRPC port field shown only when gRPC is on, a USB/LAN choice, host and port
 * fields, and a save button. It holds no state of its own. Every value shown comes from a
 * parameter, and every user action leaves through a callback. The screen therefore changes only
 * after the caller feeds the updated values back in. The constants at the end tag each control so
 * tests can find it.
 */
package ru.lanterix.kkm.atol.ui.screen.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.lanterix.kkm.atol.domain.model.AtolConnectionType
import ru.lanterix.kkm.atol.ui.Res
import ru.lanterix.kkm.atol.ui.connection_lan
import ru.lanterix.kkm.atol.ui.connection_usb
import ru.lanterix.kkm.atol.ui.grpc_mode
import ru.lanterix.kkm.atol.ui.grpc_off
import ru.lanterix.kkm.atol.ui.grpc_on
import ru.lanterix.kkm.atol.ui.ip_address
import ru.lanterix.kkm.atol.ui.kkm_connection
import ru.lanterix.kkm.atol.ui.port
import ru.lanterix.kkm.atol.ui.save
import ru.lanterix.kkm.ui.components.button.CaribbeanGreenButton
import ru.lanterix.kkm.ui.components.button.RadioButton
import ru.lanterix.kkm.ui.components.button.RadioGroup
import ru.lanterix.kkm.ui.components.input.Input
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.screen.settings.BaseSettingsComposition
import ru.lanterix.kkm.ui.theme.QrKkmTheme

/**
 * Uses lanSelected = true so the preview shows the host and port fields enabled; every other
 * parameter keeps its default (gRPC off, empty fields, errors cleared, save inactive).
 */
@Preview
@Composable
fun AtolConnectionSettingsCompositionPreview() {
    QrKkmTheme {
        AtolConnectionSettingsComposition(lanSelected = true)
    }
}

/**
 * TextFieldValue carries text plus cursor and selection, and each change callback gets the whole
 * new value; if the caller does not pass it back through the matching parameter, typing shows no
 * change. The error flags only mark fields, because no validation happens here.
 */
@Composable
fun AtolConnectionSettingsComposition(
    modifier: Modifier = Modifier,
    grpcEnabled: Boolean = false,
    grpcPort: TextFieldValue = TextFieldValue(),
    grpcPortError: Boolean = false,
    lanSelected: Boolean = false,
    hostname: TextFieldValue = TextFieldValue(),
    port: TextFieldValue = TextFieldValue(),
    hostnameError: Boolean = false,
    portError: Boolean = false,
    saveIsActive: Boolean = false,
    onGrpcEnabledChange: (Boolean) -> Unit = {},
    onGrpcPortChange: (TextFieldValue) -> Unit = {},
    onConnectionTypeChange: (AtolConnectionType) -> Unit = {},
    onHostnameChange: (TextFieldValue) -> Unit = {},
    onPortChange: (TextFieldValue) -> Unit = {},
    onSaveClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // All labels are resolved once per composition and reused below; portStr is shared by both the
    // gRPC port and the LAN port inputs.
    val grpcModeStr = stringResource(Res.string.grpc_mode)
    val grpcOnStr = stringResource(Res.string.grpc_on)
    val grpcOffStr = stringResource(Res.string.grpc_off)
    val kkmConnectionStr = stringResource(Res.string.kkm_connection)
    val connectionUsbStr = stringResource(Res.string.connection_usb)
    val connectionLanStr = stringResource(Res.string.connection_lan)
    val ipAddressStr = stringResource(Res.string.ip_address)
    val portStr = stringResource(Res.string.port)
    val saveStr = stringResource(Res.string.save)

    // The screen's modifier and back callback go to the base layout; only the content column below
    // belongs to this screen.
    BaseSettingsComposition(modifier = modifier, onBackClick = onBackClick) {
        // Fills the width, starts 60dp from the top and puts 32dp between each section.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            RadioGroup(
                title = {
                    Text(grpcModeStr)
                },
            ) {
                // Off is selected whenever grpcEnabled is false, so exactly one of the two gRPC
                // buttons is always marked.
                RadioButton(
                    selected = !grpcEnabled,
                    icon = {},
                    name = {
                        Text(grpcOffStr)
                    },
                    onClick = {
                        onGrpcEnabledChange(false)
                    },
                    modifier = Modifier.testTag(GRPC_OFF_RADIO_BUTTON_TEST_TAG),
                )
                // Mirrors the Off button: it is selected exactly when grpcEnabled is true, and
                // clicking it only reports true; the mark moves once the caller updates
                // grpcEnabled.
                RadioButton(
                    selected = grpcEnabled,
                    icon = {},
                    name = {
                        Text(grpcOnStr)
                    },
                    onClick = {
                        onGrpcEnabledChange(true)
                    },
                    modifier = Modifier.testTag(GRPC_ON_RADIO_BUTTON_TEST_TAG),
                )
            }

            // The gRPC port field leaves the composition entirely when gRPC is off, so a lookup by
            // GRPC_PORT_INPUT_TEST_TAG then finds nothing; KeyboardType.Number only asks for a
            // numeric keyboard and does not filter the text.
            if (grpcEnabled) {
                Input(
                    value = grpcPort,
                    onValueChange = onGrpcPortChange,
                    title = {
                        Text(portStr)
                    },
                    error = grpcPortError,
                    keyboardType = KeyboardType.Number,
                    modifier = Modifier.testTag(GRPC_PORT_INPUT_TEST_TAG),
                )
            }

            // The Boolean lanSelected is shown as two choices, but clicks report an
            // AtolConnectionType, so the caller must map USB to false and LAN to true for the
            // marks to follow.
            RadioGroup(
                title = {
                    Text(kkmConnectionStr)
                },
            ) {
                RadioButton(
                    selected = !lanSelected,
                    icon = {},
                    name = {
                        Text(connectionUsbStr)
                    },
                    onClick = {
                        onConnectionTypeChange(AtolConnectionType.USB)
                    },
                    modifier = Modifier.testTag(USB_RADIO_BUTTON_TEST_TAG),
                )
                RadioButton(
                    selected = lanSelected,
                    icon = {},
                    name = {
                        Text(connectionLanStr)
                    },
                    onClick = {
                        onConnectionTypeChange(AtolConnectionType.LAN)
                    },
                    modifier = Modifier.testTag(LAN_RADIO_BUTTON_TEST_TAG),
                )
            }

            // Uses 24dp spacing, tighter than the 32dp between sections, so host and port read as
            // one group.
            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Unlike the gRPC port, the host and port fields stay on screen in USB mode and
                // keep showing their values; they are only disabled through enabled = lanSelected.
                Input(
                    value = hostname,
                    onValueChange = onHostnameChange,
                    title = {
                        Text(ipAddressStr)
                    },
                    enabled = lanSelected,
                    error = hostnameError,
                    modifier = Modifier.testTag(HOSTNAME_INPUT_TEST_TAG),
                )
                Input(
                    value = port,
                    onValueChange = onPortChange,
                    title = {
                        Text(portStr)
                    },
                    enabled = lanSelected,
                    error = portError,
                    keyboardType = KeyboardType.Number,
                    modifier = Modifier.testTag(PORT_INPUT_TEST_TAG),
                )
            }

            // Whether save is active is decided entirely by the caller through saveIsActive;
            // nothing here derives it from the error flags or the chosen mode.
            CaribbeanGreenButton(
                onClick = onSaveClick,
                active = saveIsActive,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(SAVE_BUTTON_TEST_TAG),
            ) {
                Text(saveStr)
            }
        }
    }
}

/**
 * Each tag string is unique and starts with atolConnection; renaming one breaks any lookup that
 * uses the old string.
 */
const val GRPC_OFF_RADIO_BUTTON_TEST_TAG = "atolConnectionGrpcOffRadioButton"

const val GRPC_ON_RADIO_BUTTON_TEST_TAG = "atolConnectionGrpcOnRadioButton"

const val GRPC_PORT_INPUT_TEST_TAG = "atolConnectionGrpcPortInput"

const val USB_RADIO_BUTTON_TEST_TAG = "atolConnectionUsbRadioButton"

const val LAN_RADIO_BUTTON_TEST_TAG = "atolConnectionLanRadioButton"

const val HOSTNAME_INPUT_TEST_TAG = "atolConnectionHostnameInput"

const val PORT_INPUT_TEST_TAG = "atolConnectionPortInput"

const val SAVE_BUTTON_TEST_TAG = "atolConnectionSaveButton"
