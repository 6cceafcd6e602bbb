/*
 * Builds the app's data paths under APPDATA, falling back to the user's home folder when that
 * variable is unset.
 */
package ru.lanterix.kkm.desktop.persistence

import java.nio.file.Path
import java.nio.file.Paths

private const val APP_DIRECTORY_NAME = "QR-aQsi-Service"
private const val SETTINGS_FILE_NAME = "settings.json"

/**
 * Only builds the path; nothing is created on disk.
 */
fun appDirectory(): Path =
    Paths.get(System.getenv("APPDATA") ?: System.getProperty("user.home"), APP_DIRECTORY_NAME)

fun legacySettingsFile(): Path = appDirectory().resolve(SETTINGS_FILE_NAME)
