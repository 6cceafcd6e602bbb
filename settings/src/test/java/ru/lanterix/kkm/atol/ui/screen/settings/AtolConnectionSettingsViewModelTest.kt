/*
 * Tests the ATOL connection settings view model against a real file-backed repository in a
 * temporary directory and a controller that only records its calls. Each test builds a view model
 * on that repository, drives its change methods and save, then checks what the repository emits,
 * which controller calls were made and the resulting state. The main dispatcher is replaced by
 * Unconfined before each test and restored after, so anything dispatched to Main runs at once on
 * the calling thread. The save test does not assume that the restart has finished when save
 * returns; it waits on a deferred that the controller completes in start.
 */
package ru.lanterix.kkm.atol.ui.screen.settings

import androidx.compose.ui.text.input.TextFieldValue
import java.nio.file.Files
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import ru.lanterix.kkm.atol.data.repository.KStoreAtolConnectionRepository
import ru.lanterix.kkm.atol.data.store.atolConnectionStore
import ru.lanterix.kkm.atol.domain.model.AtolConnection
import ru.lanterix.kkm.atol.domain.model.AtolConnectionType
import ru.lanterix.kkm.atol.domain.service.AtolServiceController

class AtolConnectionSettingsViewModelTest {
    /**
     * A fresh directory holds no stored connection, so the repository starts out empty.
     */
    private val directory = Files.createTempDirectory("atol-settings")
    private val repository = KStoreAtolConnectionRepository(atolConnectionStore(directory))
    /**
     * Controller calls are recorded in order; a save must give exactly stop, then start.
     */
    private val calls = mutableListOf<String>()
    /**
     * Completed by start; the save test waits up to five seconds for it.
     */
    private val restarted = CompletableDeferred<Unit>()
    private val controller = object : AtolServiceController {
        override suspend fun stop() { calls += "stop" }
        override suspend fun start() { calls += "start"; restarted.complete(Unit) }
    }

    @BeforeTest
    fun mainDispatcher() = Dispatchers.setMain(Dispatchers.Unconfined)

    @AfterTest
    fun resetMainDispatcher() = Dispatchers.resetMain()

    @Test
    fun `save writes the LAN connection with the default gRPC port and restarts the service`() = runBlocking {
        val viewModel = AtolConnectionSettingsViewModel(repository, controller)
        viewModel.changeConnectionType(AtolConnectionType.LAN)
        viewModel.changeHostname(TextFieldValue(" 192.168.1.10 "))
        viewModel.changePort(TextFieldValue("5555"))
        viewModel.changeGrpcEnabled(true)
        assertTrue(viewModel.state.value.saveIsActive)

        viewModel.save()
        withTimeout(5.seconds) { restarted.await() }

        // The first emission is the stored value; no gRPC port was typed, so the last field must
        // be DEFAULT_GRPC_PORT.
        assertEquals(AtolConnection(AtolConnectionType.LAN, "192.168.1.10", 5555, true, DEFAULT_GRPC_PORT), repository.updates.first())
        assertEquals(listOf("stop", "start"), calls)
        assertFalse(viewModel.state.value.saveIsActive)
        // A new screen starts from what was saved.
        val reopened = AtolConnectionSettingsViewModel(repository, controller).state.value
        assertEquals("5555" to true, reopened.port.text to reopened.lanSelected)
    }

    @Test
    fun `a bad address or port is flagged and nothing is written`() = runBlocking {
        val viewModel = AtolConnectionSettingsViewModel(repository, controller)
        viewModel.changeConnectionType(AtolConnectionType.LAN)
        // 300 is above the 0–255 range of an IPv4 octet, and port 0 is expected to be rejected.
        viewModel.changeHostname(TextFieldValue("192.168.1.300"))
        viewModel.changePort(TextFieldValue("0"))
        viewModel.save()

        val state = viewModel.state.value
        assertTrue(state.hostnameError && state.portError)
        // Null means nothing was ever written to the fresh directory.
        assertNull(repository.updates.first())
        assertEquals(emptyList(), calls)
        // Editing a field clears only its own error.
        viewModel.changePort(TextFieldValue("5555"))
        assertTrue(viewModel.state.value.hostnameError && !viewModel.state.value.portError)
    }
}
