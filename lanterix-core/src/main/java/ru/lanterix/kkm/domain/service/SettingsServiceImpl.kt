/*
 * Wraps the settings repository, replacing a missing first-terminal-connected value with a default
 * and passing writes through unchanged.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.lanterix.kkm.domain.repository.SettingsRepository

class SettingsServiceImpl(private val settingsRepository: SettingsRepository) : SettingsService {
    override val firstTerminalConnected: Flow<Boolean>
        get() = settingsRepository.firstTerminalConnected.map {
            it ?: defaultFirstTerminalConnected
        }

    override suspend fun setFirstTerminalConnected(added: Boolean) = settingsRepository.setFirstTerminalConnected(added)

    /**
     * Starts as false and is internal and mutable, so code in the same module can change the
     * fallback used by later emissions.
     */
    internal var defaultFirstTerminalConnected = false
}
