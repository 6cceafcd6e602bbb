/*
 * Single-method interface supplying a Boolean notification flag as a Flow.
 */
package ru.lanterix.kkm.ui.screen.main

import kotlinx.coroutines.flow.Flow

fun interface SettingsNotification {
    fun hasNotification(): Flow<Boolean>
}
