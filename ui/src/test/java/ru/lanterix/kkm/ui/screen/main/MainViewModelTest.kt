/*
 * Checks that MainViewModel combines the server status, the driver's serial number, the network
 * address and the settings flows into one screen state, and that restart asks the server to start
 * again. Every dependency is a hand-written fake returning fixed flows; only the server status is
 * a mutable flow that the test changes after the model is built.
 */
package ru.lanterix.kkm.ui.screen.main

import java.lang.reflect.Proxy
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ru.lanterix.kkm.domain.model.KKMServerStatus
import ru.lanterix.kkm.domain.model.ServiceBridge
import ru.lanterix.kkm.domain.network.NetworkUtils
import ru.lanterix.kkm.domain.permission.PermissionManager
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.domain.service.KkmServerStatusService
import ru.lanterix.kkm.domain.service.SettingsService
import ru.lanterix.kkm.domain.service.TesterModeService
import ru.lanterix.kkm.ui.screen.main.model.MainState
import ru.lanterix.kkm.ui.screen.main.model.ServiceStatus
import ru.lanterix.logger.core.LoggerFactory

class MainViewModelTest {
    private val status = MutableStateFlow<KKMServerStatus>(KKMServerStatus.Starting)
    /**
     * Counts start calls on the fake server so the test can check how often the model started it.
     */
    private var starts = 0

    private val server = object : KkmServerStatusService {
        override val serverStatusFlow = status
        override fun start(coroutineScope: CoroutineScope) {
            starts++
        }
        // Each call returns a new channel that nothing sends to.
        override fun bridgeChannel() = Channel<ServiceBridge>()
    }

    // Only the serial number is asked of the driver here.
    private val driver = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KkmDriverService::class.java)) { _, method, _ ->
        if (method.name == "getSerialNumber") "00106" else error(method.name)
    } as KkmDriverService

    @Test
    fun screenStateFollowsServerAddressSerialNumberTerminalAndPermission() = runBlocking {
        val model = MainViewModel(
            driver,
            server,
            object : SettingsService {
                override val firstTerminalConnected = flowOf(true)
                override suspend fun setFirstTerminalConnected(added: Boolean) = Unit
            },
            object : TesterModeService {
                override suspend fun switchTesterMode() = Unit
                override suspend fun getTesterModeState() = flowOf(false)
            },
            object : SettingsNotification {
                override fun hasNotification() = flowOf(false)
            },
            object : LeaveRequestVisibility {
                override fun visibility() = flowOf(true)
            },
            object : NetworkUtils {
                override val ipFlow = flowOf("10.0.0.2")
            },
            object : PermissionManager {
                override fun notificationGranted() = flowOf(false)
            },
            LoggerFactory(),
        )

        // The status is changed after construction, so the expected state can only appear if the
        // model keeps following the status flow rather than reading it once.
        status.value = KKMServerStatus.TryingToStart(IllegalStateException("Порт занят"), 2, 5)
        // The error description is the cause's message, the serial number comes from the proxy and
        // the address from the network fake; msgAddDeviceToTerminal is expected false while the
        // first-terminal setting is true.
        val expected = MainState(
            serviceStatus = ServiceStatus.ERROR_TRYING,
            attemptNumber = 2,
            attempts = 5,
            errorDescription = "Порт занят",
            leaveRequestVisibility = true,
            msgAddDeviceToTerminal = false,
            hasError = true,
            serialNumber = "00106",
            ip = "10.0.0.2",
        )
        // first suspends until the state equals the expected value and withTimeout fails the test
        // after 5 000 ms if it never does, so intermediate states emitted while the flows combine
        // are ignored.
        withTimeout(5_000) { model.state.first { it == expected } }

        model.restart()
        // The counter must read 2 after restart(); the fake counts every start call, so this pins
        // the total, including any call made before the restart.
        assertEquals(2, starts)
    }
}
