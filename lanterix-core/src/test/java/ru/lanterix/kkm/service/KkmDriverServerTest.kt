/*
 * End-to-end tests of the driver HTTP server on a free local port over a recording fake driver,
 * called through the project's client. The per-class lifecycle keeps one server, client and fake
 * for all tests; the fake's ordered call list is cleared before each test and compared afterwards,
 * and both ends are shut down once at the end.
 */
package ru.lanterix.kkm.service

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import javax.imageio.ImageIO
import kotlin.io.encoding.Base64
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import ru.lanterix.decimal.decimal
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.domain.model.KkmDriverCheck
import ru.lanterix.kkm.domain.model.KkmDriverCheckResult
import ru.lanterix.kkm.domain.model.KkmDriverCheckType
import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.kkm.domain.model.KkmDriverDocumentInfo
import ru.lanterix.kkm.domain.model.KkmDriverEncashment
import ru.lanterix.kkm.domain.model.KkmDriverEncashmentType
import ru.lanterix.kkm.domain.model.KkmDriverSellCounters
import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.model.OrganizationInfo
import ru.lanterix.kkm.domain.model.PosTransaction as DriverPosTransaction
import ru.lanterix.kkm.domain.model.PrintBlock as DriverPrintBlock
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.api.KkmApiDriverImpl
import ru.lanterix.kkm.service.api.exception.ResponseException
import ru.lanterix.kkm.service.common.model.Check
import ru.lanterix.kkm.service.common.model.CheckItem
import ru.lanterix.kkm.service.common.model.CheckPayment
import ru.lanterix.kkm.service.common.model.CheckType
import ru.lanterix.kkm.service.common.model.Encashment
import ru.lanterix.kkm.service.common.model.EncashmentType
import ru.lanterix.kkm.service.common.model.Error
import ru.lanterix.kkm.service.common.model.ErrorType
import ru.lanterix.kkm.service.common.model.OpenShift
import ru.lanterix.kkm.service.common.model.PaymentType
import ru.lanterix.kkm.service.common.model.PrintBlockImage
import ru.lanterix.kkm.service.common.model.PrintBlockQRCode
import ru.lanterix.kkm.service.common.model.PrintBlockSound
import ru.lanterix.kkm.service.common.model.PrintBlockText
import ru.lanterix.kkm.service.common.model.TextStyle
import ru.lanterix.kkm.service.common.model.ZReport
import ru.lanterix.kkm.service.server.KkmDriverServerServiceImpl
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper
import ru.lanterix.logger.platform.LoggerFactory

/**
 * Every HTTP job, sent through the project's client to the running server, reaches the driver with
 * the mapped values, and the driver's answer comes back mapped.
 */
@OptIn(ExperimentalTime::class)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class KkmDriverServerTest {
    private val driver = RecordingDriver()
    /**
     * Gets a free port from the system by binding port 0, then closes that socket so the server
     * can bind the port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * The mapper turns any driver throwable into a NoPaper error carrying the throwable's message,
     * or an empty string when it has none.
     */
    private val server = KkmDriverServerServiceImpl(
        LoggerFactory(), driver, QRImageFactory(), port,
        object : ExceptionMapper {
            override fun invoke(throwable: Throwable) = Error(ErrorType.NoPaper, throwable.message.orEmpty())
        },
    ).apply { start() }
    private val api = KkmApiDriverImpl("127.0.0.1", port)

    /**
     * All tests share one driver, so its record must be emptied before each test.
     */
    @BeforeEach
    fun reset() = driver.calls.clear()

    @AfterAll
    fun stop() {
        api.close()
        server.stop()
    }

    /**
     * Compares order and count, so extra or reordered calls fail.
     */
    private fun sent(vararg calls: Any) = assertEquals(calls.toList(), driver.calls)

    @Test
    fun `commands without data reach the driver`() = runBlocking {
        api.ping(); api.beep(); api.xReport(); api.impulse(); api.annulment(); api.continuePrint()
        // Each no-data command records its own name, so the list also checks that each endpoint
        // reached the matching driver method.
        sent("ping", "beep", "xReport", "impulse", "annulment", "continuePrint")
    }

    @Test
    fun `device info maps device id and serial number`() = runBlocking {
        val info = api.deviceInfo()
        // The fake's first two fields, dev-1 and SN-42, must come back as id and identifier.
        assertEquals("dev-1" to "SN-42", info.id to info.identifier)
        assertEquals(48, info.symbolsPerLine)
    }

    @Test
    fun `print blocks keep order and styles, sound truncates frequency`() = runBlocking {
        // A 2 by 2 RGB PNG, sent Base64-encoded in the image block.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }
        api.printBlocks(listOf(
            PrintBlockText(listOf("a", "b"), listOf(TextStyle.BOLD, TextStyle.DOUBLE_WIDTH)),
            PrintBlockQRCode("qr"),
            PrintBlockSound(440.9, 0.25),
            PrintBlockImage(Base64.encode(png.toByteArray()), 3),
        ))
        val blocks = driver.calls.single() as List<*>
        // Two styles on one text block become the two flags.
        assertEquals(DriverPrintBlock.Text(listOf("a", "b"), isBold = true, isDoubleWidth = true), blocks[0])
        assertEquals(DriverPrintBlock.QrCode("qr"), blocks[1])
        // 440.9 Hz arrives truncated to 440, and 0.25 seconds as 250 milliseconds.
        assertEquals(DriverPrintBlock.Sound(440, 250.milliseconds), blocks[2])
        // The decoded image is not compared; only the offset of 3 is checked.
        assertEquals(3, (blocks[3] as DriverPrintBlock.Image).horizontalOffset)
    }

    @Test
    fun `date, document info and counters come back from the driver`() = runBlocking {
        // These endpoints only read, so nothing is recorded; the fake's values must come back
        // unchanged through the server.
        assertEquals(DATE, api.date())
        val document = api.documentInfo()
        assertEquals(DATE to 17L, document.date to document.number)
        assertEquals("rrn-1", document.posTransaction?.rrn)
        val counters = api.sellCounters()
        // Cash sell 100 and return 10 come from the fake; the bonus sell, not set in the fake, is
        // expected as 0.
        assertEquals(listOf(100.0, 10.0, 0.0), listOf(counters.cash.sell, counters.cash.returnSell, counters.bonus.sell).map { it.toDouble() })
        assertTrue(counters.isShiftOpened)
    }

    @Test
    fun `shift, report, encashment and document commands carry their data`() = runBlocking {
        api.openShift(OpenShift("Ivanova", "7701", doNotPrintCheck = false))
        api.zReport(ZReport("Ivanova", doNotPrintCheck = true))
        api.encashment(Encashment(EncashmentType.CASH_OUT, 50.decimal, "bank", "guid-1", "Ivanova", doNotPrintCheck = false))
        api.copyDocument(5)
        api.cancelDocument(7)
        // The open-shift user carries the name and INN; the Z report sends only the name, so its
        // user is expected with inn null, paired with its true print flag.
        val user = KkmDriverUser(firstName = "Ivanova", inn = "7701")
        // The third recorded call is checked by type and document GUID, then as a whole in the
        // list.
        val encashment = driver.calls[2] as KkmDriverEncashment
        assertEquals(KkmDriverEncashmentType.CASH_OUT to "guid-1", encashment.type to encashment.documentGuid)
        // Document numbers arrive as Long, and cancelDocument reaches the driver's voidDocument.
        assertEquals(listOf<Any>("openShift" to user, "zReport" to (user.copy(inn = null) to true), encashment, "copy" to 5L, "void" to 7L), driver.calls)
    }

    @Test
    fun `check sums payments by kind and returns the cheque`() = runBlocking {
        // One item of 2 at 250 with no discount, so its total discount is expected to be zero.
        val item = CheckItem("Milk", 250.decimal, 2.decimal, discount = null, code = 46)
        val cheque = api.check(Check(
            CheckType.SELL, "guid-2",
            listOf(CheckPayment(PaymentType.CASH, 300.decimal), CheckPayment(PaymentType.CASH, 200.decimal)),
            cashierName = "Ivanova", items = listOf(item), printBlocks = emptyList(), forcePrintCheck = false,
        ))
        val check = driver.calls.single() as KkmDriverCheck
        assertEquals(KkmDriverCheckType.SELL, check.type)
        // Two cash payments of 300 and 200 are summed into one cash amount of 500; with no card
        // payment, card stays null.
        assertEquals(500.0, check.cash?.toDouble())
        assertNull(check.card)
        assertEquals(0.0, check.items.single().totalAbsoluteDiscount.toDouble())
        assertEquals("cheque-1" to 17, cheque.id to cheque.documentNumber)
    }

    @Test
    fun `a driver failure reaches the client as the mapped error`() {
        // The failure is cleared right after the call, before any assertion, because the driver is
        // shared; while it is set every recording call throws.
        driver.failure = IllegalStateException("paper out")
        val error = assertFailsWith<ResponseException> { runBlocking { api.ping() } }
        driver.failure = null
        // The client message combines the mapped error type with the driver exception's text.
        assertEquals("Type: NoPaper. Description: paper out", error.message)
    }

    private class RecordingDriver : KkmDriverService {
        val calls = mutableListOf<Any>()
        var failure: Throwable? = null

        /**
         * Throws the configured failure before adding, so a failed call leaves no entry.
         */
        private fun record(call: Any) {
            failure?.let { throw it }
            calls += call
        }

        /**
         * Methods that return data record nothing; only commands and data-carrying calls go
         * through record.
         */
        override suspend fun getSerialNumber() = "SN-42"
        override suspend fun getOrganizationInfo() = OrganizationInfo("Shop", "1")
        override suspend fun ping() = record("ping")
        override suspend fun beep() = record("beep")
        override suspend fun deviceInfo() =
            KkmDriverDeviceInfo("dev-1", "SN-42", "ATOL", "30F", "10.9", 48, embeddedCardPayment = false)
        override suspend fun xReport() = record("xReport")
        override suspend fun printBlocks(printBlocks: List<DriverPrintBlock>) = record(printBlocks)
        override suspend fun impulse() = record("impulse")
        override suspend fun date() = DATE
        override suspend fun documentInfo() = KkmDriverDocumentInfo(17, DATE, DriverPosTransaction(10.decimal, "rrn-1"))
        override suspend fun sellCounters() =
            KkmDriverSellCounters(3, true, cash = 100.decimal, returnCash = 10.decimal)
        override suspend fun annulment() = record("annulment")
        override suspend fun openShift(user: KkmDriverUser, doNotPrintCheck: Boolean) = record("openShift" to user)
        override suspend fun zReport(user: KkmDriverUser, doNotPrintCheck: Boolean) =
            record("zReport" to (user to doNotPrintCheck))
        override suspend fun encashment(user: KkmDriverUser, encashment: KkmDriverEncashment) = record(encashment)
        override suspend fun copyDocument(documentNumber: Long) = record("copy" to documentNumber)
        override suspend fun voidDocument(documentNumber: Long) = record("void" to documentNumber)
        override suspend fun continuePrint() = record("continuePrint")
        override suspend fun check(user: KkmDriverUser, check: KkmDriverCheck, printBlocks: List<DriverPrintBlock>): KkmDriverCheckResult {
            record(check)
            return KkmDriverCheckResult("cheque-1", 17, time = Instant.fromEpochSeconds(0))
        }
    }

    private companion object {
        /**
         * Used by the fake and by the assertions, so a date must round-trip unchanged.
         */
        val DATE = LocalDateTime(2026, 12, 25, 10, 30, 15)
    }
}
