/*
 * Draws the main screen from a service status that the caller passes in: a top bar with a settings
 * button, a logo, one block chosen by the status, an optional subscription and request block, and
 * dimmed IP and serial number lines. The screen holds no state of its own; every value and click
 * callback comes in as a parameter, and the only remembered objects are the link listeners in two
 * of the cards. Private helpers build each error card on top of SolidErrorCard and receive only
 * the values they display. Four public test tags mark blocks for UI tests, and the previews render
 * each status with mostly default arguments.
 */
package ru.lanterix.kkm.ui.screen.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.add_device_to_terminal
import ru.lanterix.kkm.ui.allow_notifications
import ru.lanterix.kkm.ui.app_running
import ru.lanterix.kkm.ui.app_starting
import ru.lanterix.kkm.ui.attention
import ru.lanterix.kkm.ui.contact_our
import ru.lanterix.kkm.ui.error
import ru.lanterix.kkm.ui.in_app_settings
import ru.lanterix.kkm.ui.incorrect_service_work_possible
import ru.lanterix.kkm.ui.ip
import ru.lanterix.kkm.ui.leave_request
import ru.lanterix.kkm.ui.qr_logo
import ru.lanterix.kkm.ui.quick_resto_subscription
import ru.lanterix.kkm.ui.restart
import ru.lanterix.kkm.ui.serial_number
import ru.lanterix.kkm.ui.settings_icon
import ru.lanterix.kkm.ui.to_technical_support
import ru.lanterix.kkm.ui.trying_from
import ru.lanterix.kkm.ui.unable_fix_problem
import ru.lanterix.kkm.ui.warning
import ru.lanterix.kkm.ui.we_solving_problem
import ru.lanterix.kkm.ui.color.rippleColor
import ru.lanterix.kkm.ui.components.button.CuriousBlueButton
import ru.lanterix.kkm.ui.components.button.LinkWaterButton
import ru.lanterix.kkm.ui.components.button.LinkWaterIconButton
import ru.lanterix.kkm.ui.components.button.NotificationIconButton
import ru.lanterix.kkm.ui.components.card.SolidErrorCard
import ru.lanterix.kkm.ui.components.screen.QrKkmTopBar
import ru.lanterix.kkm.ui.components.screen.Scaffold
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.modifier.multipleClick
import ru.lanterix.kkm.ui.screen.main.model.ServiceStatus
import ru.lanterix.kkm.ui.theme.QrKkmColor
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun MainComposition(
    serviceStatus: ServiceStatus = ServiceStatus.ACTIVE,
    attemptNumber: Int = 0,
    attempts: Int = 0,
    errorName: String = "",
    errorDescription: String = "",
    leaveRequestVisibility: Boolean = true,
    msgAddDeviceToTerminal: Boolean = true,
    hasError: Boolean = false,
    serialNumber: String = "",
    ip: String = "",
    onRestartClick: () -> Unit = {},
    onSupportClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onRequestClick: () -> Unit = {},
    onLogoMultipleClick: () -> Unit = {},
    onNotificationSettingsClick: () -> Unit = {},
) {
    // All strings and painters are resolved at the start of the composition, so the serial number
    // and IP resources are formatted with the values passed in on every recomposition.
    val appLaunchingStr = stringResource(Res.string.app_starting)
    val lanteRixSubscriptionStr = stringResource(Res.string.quick_resto_subscription)
    val leaveRequestStr = stringResource(Res.string.leave_request)
    val serialNumberStr = stringResource(Res.string.serial_number, serialNumber)
    val ipStr = stringResource(Res.string.ip, ip)
    val logo = painterResource(Res.drawable.qr_logo)
    val settings = painterResource(Res.drawable.settings_icon)
    val attention = painterResource(Res.drawable.attention)

    Scaffold(
        topBar = {
            QrKkmTopBar {
                // The notification slot emits the attention image only when hasError is true, and
                // hasError is read separately from serviceStatus, so the badge can appear even
                // while the status is ACTIVE.
                NotificationIconButton(
                    button = {
                        LinkWaterIconButton(onClick = onSettingsClick) {
                            Image(
                                painter = settings,
                                contentDescription = null
                            )
                        }
                    },
                    notification = {
                        if (hasError) {
                            Image(
                                painter = attention,
                                contentDescription = null
                            )
                        }
                    }
                )
            }
        }
    ) {
        // The column fills the scaffold content with 36dp padding on every side and centres its
        // children, and the weighted spacer further down pushes the footer to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 300dp logo passes times = 10 to multipleClick together with onLogoMultipleClick,
            // and this screen attaches no other click handling to the logo.
            Image(
                painter = logo,
                contentDescription = null,
                modifier = Modifier
                    .size(300.dp)
                    .multipleClick(times = 10, onMultipleClick = onLogoMultipleClick)
            )
            // ACTIVE and STARTING each add another 20dp spacer, so their text sits 80dp below the
            // logo, while the error cards start directly after this 60dp gap.
            Spacer(Modifier.height(60.dp))
            // Each status renders a single block. ERROR_RESTART uses errorName as its card title,
            // while the config, trying and support cards show errorDescription under a generic
            // error title.
            when (serviceStatus) {
                ServiceStatus.ACTIVE -> {
                    Spacer(Modifier.height(20.dp))
                    ActiveMessage(
                        modifier = Modifier.testTag(MAIN_ACTIVE_MESSAGE_TEST_TAG),
                        msgAddDeviceToTerminal = msgAddDeviceToTerminal
                    )
                }

                ServiceStatus.STARTING -> {
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = appLaunchingStr,
                        textAlign = TextAlign.Center
                    )
                }

                // Unlike the three other error cards built here, this call passes no modifier and
                // so carries no test tag.
                ServiceStatus.ERROR_RESTART -> ErrorRestartCard(onRestartClick, errorName)
                ServiceStatus.ERROR_CONFIG_RESTART -> ErrorConfigRestartCard(
                    onRestartClick,
                    errorDescription,
                    modifier = Modifier.testTag(MAIN_ERROR_CONFIG_CARD_TEST_TAG)
                )

                ServiceStatus.ERROR_TRYING -> ErrorTryingCard(
                    attemptNumber,
                    attempts,
                    errorDescription,
                    modifier = Modifier.testTag(MAIN_ERROR_TRYING_CARD_TEST_TAG)
                )

                ServiceStatus.ERROR_SUPPORT -> ErrorSupportCard(
                    onSupportClick,
                    errorDescription,
                    modifier = Modifier.testTag(MAIN_ERROR_SUPPORT_CARD_TEST_TAG)
                )

                // Both notification statuses share one card, and the Boolean chooses its title:
                // false gives the error title (ERROR_NOTIFICATION) and true gives the warning
                // title (WARN_NOTIFICATION).
                ServiceStatus.ERROR_NOTIFICATION -> CommonErrorNotificationCard(false, onNotificationSettingsClick)
                ServiceStatus.WARN_NOTIFICATION -> CommonErrorNotificationCard(true, onNotificationSettingsClick)
            }

            // A weight of 1f inside the column takes up all remaining height, which keeps the
            // request block and the footer anchored to the bottom whatever the status block's
            // height.
            Spacer(Modifier.weight(1f))
            // When leaveRequestVisibility is false, both the subscription text and the request
            // button disappear, but the 24dp spacer before the IP line still stays.
            if (leaveRequestVisibility) {
                Text(text = lanteRixSubscriptionStr, textAlign = TextAlign.Center)
                Spacer(Modifier.height(24.dp))
                LinkWaterButton(
                    onClick = onRequestClick,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = leaveRequestStr)
                }
            }
            Spacer(Modifier.height(24.dp))
            // graphicsLayer alpha 0.33 dims the IP and serial number lines to about a third of
            // full opacity without changing their text style.
            Text(
                text = ipStr,
                modifier = Modifier.graphicsLayer(alpha = 0.33f)
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = serialNumberStr,
                modifier = Modifier.graphicsLayer(alpha = 0.33f)
            )
        }
    }
}

/**
 * The caller's modifier, which carries the active test tag, goes on the column. The 16dp spacedBy
 * gap applies only between children that are present, so with msgAddDeviceToTerminal false there
 * is just one line and no gap.
 */
@Composable
private fun ActiveMessage(
    modifier: Modifier = Modifier,
    msgAddDeviceToTerminal: Boolean = true
) {
    val appRunningStr = stringResource(Res.string.app_running)
    val addDeviceToTerminalStr = stringResource(Res.string.add_device_to_terminal)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = appRunningStr,
            textAlign = TextAlign.Center
        )
        if (msgAddDeviceToTerminal) {
            Text(
                text = addDeviceToTerminalStr,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The passed errorName becomes the card title and the only content is a full-width restart button
 * that invokes onRestartClick.
 */
@Composable
private fun ErrorRestartCard(
    onRestartClick: () -> Unit,
    errorName: String,
    modifier: Modifier = Modifier
) {
    val restartStr = stringResource(Res.string.restart)

    SolidErrorCard(errorName, modifier = modifier) {
        CuriousBlueButton(
            onClick = onRestartClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = restartStr)
        }
    }
}

/**
 * The generic error string is the title. The description and the restart button are stacked
 * start-aligned with 24dp between them, and the button fills the card width.
 */
@Composable
private fun ErrorConfigRestartCard(
    onRestartClick: () -> Unit,
    errorDescription: String,
    modifier: Modifier = Modifier
) {
    val errorStr = stringResource(Res.string.error)
    val restartStr = stringResource(Res.string.restart)

    SolidErrorCard(
        text = errorStr,
        content = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                Text(text = errorDescription)
                CuriousBlueButton(
                    onClick = onRestartClick,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = restartStr)
                }
            }
        },
        modifier = modifier
    )
}

/**
 * This card has no button and is display only. The content is one Text of three lines joined with
 * '\n': the description, the "solving" message and the attempt counter.
 */
@Composable
private fun ErrorTryingCard(
    attemptNumber: Int,
    attempts: Int,
    errorDescription: String,
    modifier: Modifier = Modifier
) {
    val errorStr = stringResource(Res.string.error)
    val weSolvingProblemStr = stringResource(Res.string.we_solving_problem)
    // The counter resource is formatted with attemptNumber first and attempts second; for example,
    // the preview's 10 and 15 are passed in that order. Nothing here checks that attemptNumber
    // stays within attempts.
    val tryingFromStr = stringResource(Res.string.trying_from, attemptNumber, attempts)

    SolidErrorCard(
        text = errorStr,
        content = {
            Text(
                text = "$errorDescription\n" +
                        "$weSolvingProblemStr\n" +
                        tryingFromStr
            )
        },
        modifier = modifier
    )
}

/**
 * Only the technical-support phrase at the end of the text is clickable, and tapping it calls
 * onSupportClick through the link listener.
 */
@Composable
private fun ErrorSupportCard(
    onSupportClick: () -> Unit,
    errorDescription: String,
    modifier: Modifier = Modifier
) {
    val unableFixProblemStr = stringResource(Res.string.unable_fix_problem)
    val contactOurStr = stringResource(Res.string.contact_our)
    val toTechnicalSupportStr = stringResource(Res.string.to_technical_support)
    val errorStr = stringResource(Res.string.error)

    // Both link styles start from the current LocalTextStyle converted to a span style, so the
    // link keeps the surrounding font and size and changes only colour and underline. The pressed
    // style uses rippleColor of curiousBlue. Within this composable the "support" tag is only set
    // on the annotation, and the click is handled through the listener.
    val link = LinkAnnotation.Clickable(
        tag = "support",
        styles = TextLinkStyles(
            style = LocalTextStyle.current
                .toSpanStyle()
                .copy(
                    color = QrKkmColor.curiousBlue,
                    textDecoration = TextDecoration.Underline
                ),
            pressedStyle = LocalTextStyle.current
                .toSpanStyle()
                .copy(
                    color = QrKkmColor.curiousBlue.rippleColor(),
                    textDecoration = TextDecoration.Underline
                )
        ),
        linkInteractionListener = remember(onSupportClick) {
            // remember keyed on onSupportClick reuses the same listener across recompositions
            // while the callback is unchanged, and builds a new one when a different callback
            // arrives, so an old lambda is not kept.
            LinkInteractionListener { onSupportClick() }
        }
    )
    // The resulting text is description, newline, unable-to-fix line, newline, then contactOur
    // immediately followed by the link text. No separator is appended between the last two, so any
    // space between them has to come from the resources.
    val text = buildAnnotatedString {
        append("$errorDescription\n")
        append(unableFixProblemStr)
        append('\n')
        append(contactOurStr)
        withLink(link) {
            append(toTechnicalSupportStr)
        }
    }

    SolidErrorCard(
        text = errorStr,
        content = {
            Text(text)
        },
        modifier = modifier
    )
}

/**
 * This card builds its link the same way as the support card but with the "notification_settings"
 * tag and onNotificationSettingsClick. The only difference between the error and warning forms is
 * the title.
 */
@Composable
private fun CommonErrorNotificationCard(
    isWarning: Boolean,
    onNotificationSettingsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val warningStr = stringResource(Res.string.warning)
    val allowNotificationsStr = stringResource(Res.string.allow_notifications)
    val inAppSettingsStr = stringResource(Res.string.in_app_settings)
    val incorrectServiceWorkPossibleStr = stringResource(Res.string.incorrect_service_work_possible)
    val errorStr = stringResource(Res.string.error)

    val link = LinkAnnotation.Clickable(
        tag = "notification_settings",
        styles = TextLinkStyles(
            style = LocalTextStyle.current
                .toSpanStyle()
                .copy(
                    color = QrKkmColor.curiousBlue,
                    textDecoration = TextDecoration.Underline
                ),
            pressedStyle = LocalTextStyle.current
                .toSpanStyle()
                .copy(
                    color = QrKkmColor.curiousBlue.rippleColor(),
                    textDecoration = TextDecoration.Underline
                )
        ),
        linkInteractionListener = remember(onNotificationSettingsClick) {
            LinkInteractionListener { onNotificationSettingsClick() }
        }
    )
    // The link text is placed directly after allowNotificationsStr and followed by a period. For
    // example, "A" plus the link "B" gives "AB." on the first line, and the incorrect-work notice
    // follows on the next line.
    val text = buildAnnotatedString {
        append(allowNotificationsStr)
        withLink(link) {
            append(inAppSettingsStr)
        }
        append('.')
        append('\n')
        append(incorrectServiceWorkPossibleStr)
    }

    // isWarning only picks between the warning and error resource strings for the card title, and
    // the body text is identical in both cases.
    SolidErrorCard(
        text = if (isWarning) {
            warningStr
        } else {
            errorStr
        },
        content = {
            Text(text)
        },
        modifier = modifier
    )
}

/**
 * These tags are applied through testTag above: the active tag goes on the ActiveMessage column,
 * and the others go on the trying, support and config-restart cards.
 */
const val MAIN_ACTIVE_MESSAGE_TEST_TAG = "mainActiveMessage"
const val MAIN_ERROR_TRYING_CARD_TEST_TAG = "mainErrorTryingCard"
const val MAIN_ERROR_SUPPORT_CARD_TEST_TAG = "mainErrorSupportCard"
const val MAIN_ERROR_CONFIG_CARD_TEST_TAG = "mainErrorConfigCard"

/**
 * The previews wrap the screen in QrKkmTheme and leave every other parameter at its default, so
 * hasError is false (no badge), the callbacks are empty, and the serial number and IP resources
 * are formatted with empty values.
 */
@Preview
@Composable
fun ActiveMainCompositionPreview() = QrKkmTheme {
    // Setting msgAddDeviceToTerminal to false shows the active message with only its first line.
    MainComposition(
        serviceStatus = ServiceStatus.ACTIVE,
        msgAddDeviceToTerminal = false
    )
}

@Preview
@Composable
fun WithoutButtonMainCompositionPreview() = QrKkmTheme {
    // This preview keeps the default add-device hint and hides the subscription text and request
    // button.
    MainComposition(
        serviceStatus = ServiceStatus.ACTIVE,
        leaveRequestVisibility = false,
    )
}

@Preview
@Composable
fun StartingMainCompositionPreview() = QrKkmTheme {
    MainComposition(
        serviceStatus = ServiceStatus.STARTING,
        leaveRequestVisibility = false,
    )
}

@Preview
@Composable
fun ErrorRestartMainCompositionPreview() = QrKkmTheme {
    // Only errorName is set here because ERROR_RESTART shows no errorDescription.
    MainComposition(
        serviceStatus = ServiceStatus.ERROR_RESTART,
        errorName = "Ошибка подключения",
        leaveRequestVisibility = false,
    )
}

@Preview
@Composable
fun ErrorConfigRestartMainCompositionPreview() = QrKkmTheme {
    MainComposition(
        serviceStatus = ServiceStatus.ERROR_CONFIG_RESTART,
        errorDescription = "Обновите конфигушку",
        leaveRequestVisibility = false,
    )
}

@Preview
@Composable
fun ErrorTryingMainCompositionPreview() = QrKkmTheme {
    // The attempt values 10 and 15 fill the counter line, and errorDescription gives the card's
    // first line.
    MainComposition(
        serviceStatus = ServiceStatus.ERROR_TRYING,
        attemptNumber = 10,
        attempts = 15,
        errorDescription = "Ошибка регистрации",
        leaveRequestVisibility = false,
    )
}

@Preview
@Composable
fun ErrorSupportMainCompositionPreview() = QrKkmTheme {
    MainComposition(
        serviceStatus = ServiceStatus.ERROR_SUPPORT,
        errorDescription = "Не стартует сервис",
        leaveRequestVisibility = false,
    )
}

@Preview
@Composable
fun ErrorNotificationMainCompositionPreview() = QrKkmTheme {
    // With isWarning false the notification card shows the error title; the warning preview below
    // shows the same body under the warning title.
    MainComposition(
        serviceStatus = ServiceStatus.ERROR_NOTIFICATION,
        leaveRequestVisibility = false,
    )
}

@Preview
@Composable
fun WarningNotificationMainCompositionPreview() = QrKkmTheme {
    MainComposition(
        serviceStatus = ServiceStatus.WARN_NOTIFICATION,
        leaveRequestVisibility = false,
    )
}
