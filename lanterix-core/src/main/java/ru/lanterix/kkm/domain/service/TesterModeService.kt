package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.flow.Flow

/**
 * Switching returns nothing; read the new value from the flow returned by getTesterModeState.
 */
interface TesterModeService {

    /**
     * Переключает тестовый режим. Имплементация должна возвращать обновлённое значение через [getTesterModeState].
     */
    suspend fun switchTesterMode()

    /**
     * Метод возвращает актуальное состояние тестового режима.
     */
    suspend fun getTesterModeState(): Flow<Boolean>
}
