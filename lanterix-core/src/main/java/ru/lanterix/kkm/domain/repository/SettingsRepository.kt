/*
 * Declares two boolean settings, each read as a nullable flow and written through a suspending
 * setter.
 */
package ru.lanterix.kkm.domain.repository

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    val testerModeOn: Flow<Boolean?>
    suspend fun setTesterModeOn(active: Boolean)
    val firstTerminalConnected: Flow<Boolean?>
    suspend fun setFirstTerminalConnected(added: Boolean)
}
