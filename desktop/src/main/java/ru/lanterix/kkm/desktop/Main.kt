/*
 * Starts the desktop program, first taking a file lock so only one instance runs; if the lock is
 * taken elsewhere it shows an already-running window and returns. With the lock held it starts the
 * web log service, boots Koin, starts the service bridge and opens the main window. That window
 * hosts the shared App with desktop navigation and overlays a bottom snackbar announcing tester
 * mode switches. Closing the window stops the service before the application exits.
 */
package ru.lanterix.kkm.desktop

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardOpenOption

import kotlinx.coroutines.runBlocking

import ru.lanterix.kkm.desktop.di.startDesktopKoin
import ru.lanterix.kkm.desktop.service.DesktopKkmService
import ru.lanterix.kkm.desktop.service.DesktopKkmServiceBridge
import ru.lanterix.kkm.ui.theme.QrKkmTheme
import ru.lanterix.weblogserver.jvm.configureWebLogService
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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

private const val SYMBOLS_PER_LINE = 35

/**
 * Port handed to configureWebLogService at startup.
 */
private const val WEB_LOG_PORT = 12354

private const val TESTER_MODE_SNACKBAR_DURATION_MS = 2_000L

/**
 * Compose Density(density, fontScale): a density of 0.6 draws dp-sized UI at 60% of its pixel
 * size, while font scale stays 1.
 */
private val DESKTOP_DENSITY = Density(0.6f, 1f)

fun main() {
    // When no lock is obtained, the fallback application block runs until its window closes and
    // main then returns. On success the pair stays referenced in instanceLock and is never closed
    // here, so the lock is held for the life of the process.
    val instanceLock = acquireSingleInstanceLock()
        ?: return application {
            Window(
                onCloseRequest = ::exitApplication,
                title = "QR-Atol-Proxy",
            ) {
                AlreadyRunningMessage()
            }
        }

    configureWebLogService(WEB_LOG_PORT)

    val koin = startDesktopKoin()
    // Fetched before the window opens so the close handler can call stop on it.
    val service = koin.get<DesktopKkmService>()
    koin.get<DesktopKkmServiceBridge>().start()

    // Main application window
    application {

        // runBlocking holds the UI thread until service.stop completes, so exitApplication runs
        // only after the service has stopped.
        Window(
            onCloseRequest = {
                runBlocking { service.stop() }
                exitApplication()
            },
            title = "QR-Atol-Proxy",
        ) {
            var snackbarMessage by remember { mutableStateOf<String?>(null) }
            // Keys the effect below, so the effect restarts on every toggle even when the message
            // text repeats. A restart cancels the pending delay: toggles at 0 s and 1.5 s hide the
            // snackbar at 3.5 s.
            var snackbarNonce by remember { mutableStateOf(0) }
            // Hides the snackbar TESTER_MODE_SNACKBAR_DURATION_MS after each new message.
            LaunchedEffect(snackbarNonce) {
                if (snackbarMessage != null) {
                    delay(TESTER_MODE_SNACKBAR_DURATION_MS)
                    snackbarMessage = null
                }
            }
            // Resolved here in composition because the navigation callback is a plain lambda where
            // stringResource cannot be called.
            val testerModeOnText = stringResource(Res.string.tester_mode_on)
            val testerModeOffText = stringResource(Res.string.tester_mode_off)
            QrKkmTheme(DESKTOP_DENSITY) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    App(SYMBOLS_PER_LINE, DESKTOP_DENSITY) {
                        // The callback receives the new tester mode state and picks the matching
                        // text.
                        DesktopKkmNavigation { active ->
                            snackbarMessage = if (active) testerModeOnText else testerModeOffText
                            snackbarNonce++
                        }
                    }
                    // Declared after App inside the same Box, so it is drawn on top of the app
                    // content.
                    snackbarMessage?.let { msg ->
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(24.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(QrKkmColor.shark)
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                        ) {
                            Text(
                                text = msg,
                                color = Color.White,
                                size = 16.sp,
                            )
                        }
                    }
                }
            }

        }
    }
}

/**
 * Захватывает эксклюзивную файловую блокировку в AppData (или в домашнем каталоге, если AppData
 * не задан) для защиты от повторного запуска.
 *
 * @return пара (канал, блокировка) при успехе, либо null если другой экземпляр уже работает.
 */
private fun acquireSingleInstanceLock(): Pair<FileChannel, FileLock>? {
    // APPDATA is normally set only on Windows; elsewhere the user's home directory is used.
    val appData = System.getenv("APPDATA")
        ?: System.getProperty("user.home")
    // createDirectories does nothing if the folder already exists; the .lock file itself is
    // created by the CREATE option below.
    val lockPath = Paths.get(appData, "QR-aQsi-Service").apply { Files.createDirectories(this) }
        .resolve(".lock")
    val channel = FileChannel.open(lockPath, StandardOpenOption.CREATE, StandardOpenOption.WRITE)
    val lock = try {
        // tryLock returns null when another process holds the lock; the exception means this JVM
        // already holds it. Both cases count as already running.
        channel.tryLock()
    } catch (e: OverlappingFileLockException) {
        null
    }
    return if (lock != null) {
        channel to lock
    } else {
        // The channel is closed on failure so the file handle does not stay open.
        channel.close()
        null
    }
}

/**
 * Сообщение, показываемое при запуске, если другой экземпляр уже работает.
 * Centred already-running text, padded 24 dp from the window edges.
 */
@Composable
private fun AlreadyRunningMessage() {
    // Uses the same theme and density as the main window so the message matches its look.
    QrKkmTheme(DESKTOP_DENSITY) {
        Box(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(Res.string.app_already_running),
                color = QrKkmColor.shark,
                size = 18.sp,
            )
        }
    }
}
