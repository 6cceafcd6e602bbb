/*
 * Declares how to observe and replace a nullable driver state.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.flow.Flow
import ru.lanterix.kkm.domain.model.DriverState

interface DriverStateService {
    fun getDriverStateFlow(): Flow<DriverState?>
    suspend fun setDriverState(driverState: DriverState?)
}
