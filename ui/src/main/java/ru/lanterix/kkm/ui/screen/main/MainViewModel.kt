/*
 * Keeps the main screen's state in one MainState flow by launching one coroutine per source in
 * viewModelScope, each folding its latest value into the state through update. Construction starts
 * every subscription and then starts the server status service. restart starts it again. Tester
 * mode results go out through a separate shared flow instead of the state. hasError has two
 * writers: the settings-notification collector and the server-status combine.
 */
package ru.lanterix.kkm.ui.screen.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.lanterix.kkm.domain.network.NetworkUtils
import ru.lanterix.kkm.domain.permission.PermissionManager
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.domain.service.KkmServerStatusService
import ru.lanterix.kkm.domain.service.SettingsService
import ru.lanterix.kkm.domain.service.TesterModeService
import ru.lanterix.kkm.ui.screen.main.model.MainState
import ru.lanterix.kkm.ui.screen.main.model.withServerStatus
import ru.lanterix.logger.core.Logger
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.extension.create
import ru.lanterix.logger.core.extension.error

class MainViewModel(
    private val kkmDriverService: KkmDriverService,
    private val kkmServerStatusService: KkmServerStatusService,
    private val settingsService: SettingsService,
    private val testerModeService: TesterModeService,
    private val settingsNotification: SettingsNotification,
    private val leaveRequestVisibility: LeaveRequestVisibility,
    private val networkUtils: NetworkUtils,
    private val permissionManager: PermissionManager,
    loggerFactory: LoggerFactory,
) : ViewModel() {

    private val logger: Logger = loggerFactory.create<MainViewModel>()

    /**
     * Every write goes through update, which may re-run its lambda when writes collide, so each
     * copy must stay free of side effects.
     */
    val state = MutableStateFlow(MainState())

    /**
     * With no replay and no buffer, emit waits for active collectors to take the value, and a
     * value sent while nobody collects is dropped.
     */
    val testerModeCallback = MutableSharedFlow<Boolean>()

    init {
        subscribeToSerialNumber()
        subscribeToLeaveRequestVisibility()
        subscribeToFirstTerminalConnected()
        subscribeToErrors()
        subscribeToServerStatus()
        subscribeToIPStatus()

        // This runs last, after all the collectors have been launched.
        startKkmServer()
    }

    private fun subscribeToSerialNumber() {
        viewModelScope.launch {
            // This is a one-shot read despite the subscribe name. A failure is only logged and
            // leaves serialNumber at the MainState default.
            runCatching { kkmDriverService.getSerialNumber() }
                .onSuccess { serialNumber ->
                    state.update { it.copy(serialNumber = serialNumber) }
                }
                .onFailure {
                    logger.error(it) { "Не удалось получить batchName" }
                }
        }
    }

    private fun subscribeToIPStatus() {
        viewModelScope.launch {
            networkUtils.ipFlow.collect { ip ->
                state.update { it.copy(ip = ip) }
            }
        }
    }

    private fun subscribeToErrors() {
        viewModelScope.launch {
            settingsNotification.hasNotification().collect { hasNotification ->
                state.update { it.copy(hasError = hasNotification) }
            }
        }
    }

    private fun startKkmServer() {
        kkmServerStatusService.start(viewModelScope)
    }

    private fun subscribeToLeaveRequestVisibility() {
        viewModelScope.launch {
            leaveRequestVisibility.visibility().collect { isVisible ->
                state.update { it.copy(leaveRequestVisibility = isVisible) }
            }
        }
    }

    private fun subscribeToFirstTerminalConnected() {
        viewModelScope.launch {
            // The banner flag is the inverse, so it shows until the settings report that the first
            // terminal has connected.
            settingsService.firstTerminalConnected.collect { firstTerminalConnected ->
                state.update { it.copy(msgAddDeviceToTerminal = !firstTerminalConnected) }
            }
        }
    }

    private fun subscribeToServerStatus() {
        viewModelScope.launch {
            // The lambda runs only once both flows have emitted, then again on every new emission
            // from either, pairing the newest status with the newest permission value. The bare
            // collect() only keeps it running.
            combine(
                kkmServerStatusService.serverStatusFlow,
                permissionManager.notificationGranted(),
            ) { status, notificationGranted ->
                state.update { it.withServerStatus(status) }

                // hasError is only ever raised here, never cleared; it drops back only when the
                // settings-notification flow emits false, so a denied notification permission
                // keeps the error flag on until that flow emits again.
                state.update { it.copy(hasError = it.hasError || notificationGranted.not()) }
            }.collect()
        }
    }

    fun restart() {
        startKkmServer()
    }

    fun switchTesterMode() {
        viewModelScope.launch {
            testerModeService.switchTesterMode()
            // first() takes the mode the service reports after the switch has finished, so
            // collectors get the resulting mode and not the requested toggle.
            val newestTesterMode = testerModeService.getTesterModeState().first()
            testerModeCallback.emit(newestTesterMode)
        }
    }
}
