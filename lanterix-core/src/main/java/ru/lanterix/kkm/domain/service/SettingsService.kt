/*
 * Declares a non-null view and a setter for the first-terminal-connected setting.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.flow.Flow

interface SettingsService {
    val firstTerminalConnected: Flow<Boolean>
    suspend fun setFirstTerminalConnected(added: Boolean)
}
