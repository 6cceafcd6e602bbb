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

private const val SYMBOLS_PER_LINE = 35

private const val WEB_LOG_PORT = 12354

private const val TESTER_MODE_SNACKBAR_DURATION_MS = 2_000L

private val DESKTOP_DENSITY = Density(0.6f, 1f)

fun main() {
    // If another instance holds the lock, only the notice window is shown and main returns when it
    // closes.
    val instanceLock = acquireSingleInstanceLock()
        ?: return application { AlreadyRunningMessage() }

    configureWebLogService(WEB_LOG_PORT)

    val koin = startDesktopKoin()
    val service = koin.get<DesktopKkmService>()
    koin.get<DesktopKkmServiceBridge>().start()

    // Main application window
    application {

        Window(
            onCloseRequest = {
                runBlocking { service.stop() }
                exitApplication()
            },
            title = "QR-Atol-Proxy",
        ) {
            QrKkmTheme(DESKTOP_DENSITY) {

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
    // Falls back to the home folder when APPDATA is not set.
    val appData = System.getenv("APPDATA")
        ?: System.getProperty("user.home")
    // Creating the folder is a no-op if it already exists.
    val lockPath = Paths.get(appData, "QR-aQsi-Service").apply { Files.createDirectories(this) }
        .resolve(".lock")
    val channel = FileChannel.open(lockPath, StandardOpenOption.CREATE, StandardOpenOption.WRITE)
    val lock = try {
        // Returns null when another process holds the lock; the catch covers a lock already held
        // inside this JVM.
        channel.tryLock()
    } catch (e: OverlappingFileLockException) {
        null
    }
    return if (lock != null) {
        channel to lock
    } else {
        // Close the channel on failure so no file handle is left open.
        channel.close()
        null
    }
}

/**
 * Сообщение, показываемое при запуске, если другой экземпляр уже работает.
 */
@Composable
private fun AlreadyRunningMessage() {
    QrKkmTheme(DESKTOP_DENSITY) {

    }
}
