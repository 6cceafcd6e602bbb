/*
 * End-to-end tests of the desktop program. runProgram boots the Koin graph with an EsmStandIn,
 * starts the bridge and the status service, and hands the status service to the test body, which
 * waits on its status flow. The first test calls the HTTP API through a client and checks document
 * numbers, counters and the mDNS log line. The second expects startup to fail. Teardown always
 * stops the service, cancels the scope and stops Koin.
 */
package ru.lanterix.kkm.desktop

import esm.EsmStandIn
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.stopKoin
import ru.lanterix.decimal.decimal
import ru.lanterix.kkm.atol.domain.exception.KktSerialMismatchException
import ru.lanterix.kkm.desktop.di.startDesktopKoin
import ru.lanterix.kkm.desktop.service.DesktopKkmService
import ru.lanterix.kkm.desktop.service.DesktopKkmServiceBridge
import ru.lanterix.kkm.domain.model.KKMServerStatus
import ru.lanterix.kkm.domain.service.KkmServerStatusService
import ru.lanterix.kkm.service.api.KkmApiDriverImpl
import ru.lanterix.kkm.service.common.model.Check
import ru.lanterix.kkm.service.common.model.CheckItem
import ru.lanterix.kkm.service.common.model.CheckPayment
import ru.lanterix.kkm.service.common.model.CheckType
import ru.lanterix.kkm.service.common.model.OpenShift
import ru.lanterix.kkm.service.common.model.PaymentType
import ru.lanterix.logger.platform.recordedLogLines

/**
 * Starts the service the way Main and the main screen do (Koin, the bridge, the status service; no
 * window) with the ESM stand-in and drives it over HTTP on the printer stand-in.
 */
class DesktopProgramTest {

    @Test
    fun `a check sent over HTTP is printed and reported by documentInfo, and the service is announced`() =
        runProgram(EsmStandIn(tspiotId = "esm-0000-0001")) { status ->
            withTimeout(30.seconds) { status.serverStatusFlow.first { it is KKMServerStatus.Active } }

            // Runs only after the status flow has reported Active; use closes the client when the
            // block ends.
            KkmApiDriverImpl("127.0.0.1", DesktopKkmService.KKM_SERVER_PORT).use { api ->
                api.openShift(OpenShift("Ivanova", doNotPrintCheck = true))
                // The last document number before the sale, used as the baseline for the checks
                // below.
                val before = api.documentInfo().number
                val cheque = api.check(Check(
                    CheckType.SELL, "guid-1", listOf(CheckPayment(PaymentType.CASH, 500.decimal)),
                    cashierName = "Ivanova", items = listOf(CheckItem("Milk", 250.decimal, 2.decimal, discount = null, code = 46)),
                    printBlocks = emptyList(), forcePrintCheck = false,
                ))
                val after = api.documentInfo().number
                assertTrue(after > before)
                // The check's own number must be the newest document the device reports.
                assertEquals(cheque.documentNumber.toLong(), after)
                // The cash sell counter equals the single cash payment: 2 × 250 = 500.
                assertEquals(500.0, api.sellCounters().cash.sell.toDouble())
            }
            // The mDNS announcement under the ESM's id ends with the connection summary.
            withTimeout(30.seconds) {
                // Polls the recorded log every 100 ms. The name matches the tspiotId given to
                // EsmStandIn.
                while (recordedLogLines().none { "serviceName='esm-0000-0001'" in it }) delay(100)
            }
        }

    @Test
    fun `an ESM bound to another KKT stops the service with a fatal error`() =
        runProgram(EsmStandIn(kktSerial = "00000000000000")) { status ->
            val failed = withTimeout(30.seconds) { status.serverStatusFlow.first { it is KKMServerStatus.Failed } }
            // The Failed status carries the exception that stopped the service.
            assertIs<KktSerialMismatchException>((failed as KKMServerStatus.Failed).reason)
        }

    private fun runProgram(esm: EsmStandIn, block: suspend (KkmServerStatusService) -> Unit) = runBlocking {
        // Points user.home at a new temporary directory, so each run starts from an empty home
        // directory.
        System.setProperty("user.home", Files.createTempDirectory("kkm-home").toString())
        val koin = startDesktopKoin()
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            // use closes the ESM before the finally block stops the service.
            esm.use {
                koin.get<DesktopKkmServiceBridge>().start()
                val status = koin.get<KkmServerStatusService>()
                // Status tracking runs on this test's own scope, which is cancelled in teardown.
                status.start(scope)
                block(status)
            }
        } finally {
            // Runs even when the body fails or times out.
            koin.get<DesktopKkmService>().stop()
            scope.cancel()
            // stopKoin clears the global Koin context, so the next runProgram can start a new one.
            stopKoin()
        }
    }
}
