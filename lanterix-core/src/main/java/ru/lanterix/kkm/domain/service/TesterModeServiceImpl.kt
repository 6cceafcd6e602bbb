/*
 * Reads the tester-mode flag from settings, falling back to a default when none is stored, and
 * toggles it by writing the negation of the current value.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.lanterix.kkm.domain.repository.SettingsRepository

class TesterModeServiceImpl(
    private val settingsRepository: SettingsRepository,
) : TesterModeService {

    var defaultValue: Boolean = false

    override suspend fun getTesterModeState(): Flow<Boolean> {
        // The lambda reads defaultValue at each emission, so later changes apply to later values.
        return settingsRepository.testerModeOn.map { it ?: defaultValue }
    }

    override suspend fun switchTesterMode() {
        // With no stored value, this is defaultValue, so the first toggle stores its negation.
        val currentTesterModeState = getTesterModeState().first()
        settingsRepository.setTesterModeOn(!currentTesterModeState)
    }

}
