package ru.lanterix.kkm.desktop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.Window

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.stringResource

import ru.lanterix.kkm.desktop.ui.navigation.DesktopKkmNavigation
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.app.App
import ru.lanterix.kkm.ui.app_already_running
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.tester_mode_off
import ru.lanterix.kkm.ui.tester_mode_on
import ru.lanterix.kkm.ui.theme.QrKkmColor
import ru.lanterix.kkm.ui.theme.QrKkmTheme

internal object ComposableSingletons {
    /**
     * Opens a window that only shows the already-running message; closing it exits the
     * application.
     */
    public val lambda1: @Composable (ApplicationScope.() -> Unit) = {
        Window(
            onCloseRequest = ::exitApplication,
            title = "QR-Atol-Proxy",
            content = lambda2,
        )
    }

    public val lambda2: @Composable (FrameWindowScope.() -> Unit) = {
        AlreadyRunningMessage()
    }

    public val lambda3: @Composable (FrameWindowScope.() -> Unit) = {
        var snackbarMessage by remember { mutableStateOf<String?>(null) }
        var snackbarNonce by remember { mutableStateOf(0) }
        // Hides the snackbar two seconds after each new message.
        LaunchedEffect(snackbarNonce) {
            // The effect also runs once on first composition, when no message is set yet; the null
            // check skips the delay then.
            if (snackbarMessage != null) {
                delay(2000)
                snackbarMessage = null
            }
        }
        val testerModeOnText = stringResource(Res.string.tester_mode_on)
        val testerModeOffText = stringResource(Res.string.tester_mode_off)
        QrKkmTheme(DESKTOP_DENSITY) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                App(35, DESKTOP_DENSITY) {
                    DesktopKkmNavigation { active ->
                        snackbarMessage = if (active) testerModeOnText else testerModeOffText
                        // The nonce must change even when the text does not, or two toggles to the
                        // same state would not restart the hide timer.
                        snackbarNonce++
                    }
                }
                // Composed after App inside the same Box, so the snackbar draws over the app
                // content at the bottom centre.
                snackbarMessage?.let { msg ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(24.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(QrKkmColor.Shark)
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                    ) {
                        Text(
                            text = msg,
                            color = Color.White,
                            fontSize = 16.sp,
                        )
                    }
                }
            }
        }
    }

    /**
     * Centred already-running text, padded 24 dp from the window edges.
     */
    public val lambda4: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(Res.string.app_already_running),
                color = QrKkmColor.Shark,
                fontSize = 18.sp,
            )
        }
    }
}
