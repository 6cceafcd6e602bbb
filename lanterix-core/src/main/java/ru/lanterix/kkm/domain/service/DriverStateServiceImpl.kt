/*
 * Keeps the driver state in memory in a StateFlow that starts as null, and collectors always see
 * the latest value.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.lanterix.kkm.domain.model.DriverState

class DriverStateServiceImpl : DriverStateService {
    /**
     * Until the first setDriverState call, new collectors receive null.
     */
    private val _driverStateFlow: MutableStateFlow<DriverState?> = MutableStateFlow(null)

    /**
     * Wraps the state as read-only, so writes go only through setDriverState.
     */
    override fun getDriverStateFlow(): Flow<DriverState?> = _driverStateFlow.asStateFlow()
    override suspend fun setDriverState(driverState: DriverState?) {
        // StateFlow skips emission when the new value equals the current one.
        _driverStateFlow.value = driverState
    }
}
