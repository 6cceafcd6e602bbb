/*
 * Drives AtolPlatformKKMDriver through its suspend methods. The driver uses an Fptr that the
 * factory hands in, and the tests check both the driver's answers and the text lines collected in
 * fptr.printed. Helpers build items, receipts and cash moves from decimal strings, and assertMoney
 * compares amounts by value. The tests cover a full shift with counters and reports, an excise
 * item, non-fiscal print blocks, and how device errors map to KkmDriverException types.
 */
package ru.lanterix.kkm.desktop.driver.atol

import java.math.BigDecimal
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import ru.atol.drivers10.fptr.Fptr
import ru.atol.drivers10.fptr.IFptr
import ru.lanterix.kkm.desktop.driver.atol.KkmDriverException.KKMDriverErrorType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashment
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashmentType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceipt
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptItem
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptPayment
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptPaymentType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.support.DefaultContactMethodValidatorService
import ru.lanterix.kkm.desktop.driver.atol.support.DesktopImageProcessorService
import ru.lanterix.kkm.desktop.driver.atol.support.GuestOrderItemSaleMethod
import ru.valterio.model.QRCodeBlock
import ru.valterio.model.SoundBlock
import ru.valterio.model.TextBlock
import ru.valterio.util.HorizontalPositionType
import ru.valterio.util.QRCodeBlockQualityType
import ru.valterio.util.QRCodeBlockType

class AtolPlatformKKMDriverTest {
    /**
     * The factory returns this same instance, so the test can read what the driver printed.
     */
    private val fptr = Fptr()
    private val driver = AtolPlatformKKMDriver(
        address = null,
        grpcPort = null,
        factoryService = object : AtolFactoryService {
            override fun createPtr(): IFptr = fptr
        },
        contactMethodValidatorService = DefaultContactMethodValidatorService(),
        imageProcessorService = DesktopImageProcessorService(),
    )
    private val user = KkmDriverUser(firstName = "Иван", lastName = "Петров", inn = null)

    /**
     * Price and quantity are parsed from strings, so BigDecimal keeps their exact scale.
     */
    private fun item(name: String, price: String, quantity: String) =
        KkmDriverReceiptItem(name, BigDecimal(price), BigDecimal(quantity), null, null, BigDecimal.ZERO, null, null, null)

    /**
     * Each pair is a payment type and its amount.
     */
    private fun receipt(type: KkmDriverReceiptType, items: List<KkmDriverReceiptItem>, vararg payments: Pair<KkmDriverReceiptPaymentType, String>) =
        KkmDriverReceipt(type, items, payments.map { KkmDriverReceiptPayment(it.first, BigDecimal(it.second)) })

    private fun cash(type: KkmDriverEncashmentType, value: String) =
        KkmDriverEncashment(type, BigDecimal(value), null, "guid")

    /**
     * compareTo ignores scale, so "100" equals 100.00. The failure message shows the actual value.
     */
    private fun assertMoney(expected: String, actual: BigDecimal) =
        assertEquals(0, BigDecimal(expected).compareTo(actual), "$actual")

    @Test
    fun `a shift of sales, refund and cash moves is counted and closed`() = runBlocking {
        driver.openShift(user, false)
        driver.encashment(user, cash(KkmDriverEncashmentType.CASH_IN, "500"))
        // Sale total: 100.50 × 2 + 50 = 251.00, paid as 100 cash and 151 card.
        val sale = driver.receipt(
            user,
            receipt(
                KkmDriverReceiptType.SELL,
                listOf(item("Кофе", "100.50", "2"), item("Булка", "50", "1")),
                KkmDriverReceiptPaymentType.CASH to "100",
                KkmDriverReceiptPaymentType.CARD to "151",
            ),
            null, false, null, null,
        )
        // Expects 3 because the shift opening and the cash-in are documents 1 and 2.
        assertEquals(3, sale.atolResponse?.lastDocumentNumber)
        // A valid e-mail without forced printing sends the refund electronically only.
        val tapeBeforeRefund = fptr.printed.size
        driver.receipt(
            user,
            receipt(KkmDriverReceiptType.RETURN_SELL, listOf(item("Булка", "50", "1")), KkmDriverReceiptPaymentType.CASH to "50"),
            "buyer@example.ru", false, null, null,
        )
        assertEquals(tapeBeforeRefund, fptr.printed.size)
        driver.encashment(user, cash(KkmDriverEncashmentType.CASH_OUT, "100"))
        // The X report prints, but by the number checked below it takes no document number.
        driver.xReport()

        val counters = driver.sellCounters()
        assertMoney("100", counters.cash)
        assertMoney("151", counters.card)
        assertMoney("50", counters.returnCash)
        // Cash in the register: 500 in + 100 sale − 50 refund − 100 out = 450.
        assertMoney("450", counters.cashInRegister)
        assertEquals(1, counters.shiftNumber)
        assertTrue(counters.isShiftOpened)
        // Five numbered documents: shift opening, cash-in, sale, refund and cash-out.
        assertEquals(5, driver.documentInfo().number)
        // The total line from the sale's printout, matching 100 + 151.
        assertTrue("ИТОГ 251.00" in fptr.printed)
        assertTrue("X-ОТЧЕТ" in fptr.printed)

        // Closing the shift resets the shift counters and adds a sixth document.
        driver.zReport(user, false)
        val closed = driver.sellCounters()
        assertFalse(closed.isShiftOpened)
        assertMoney("0", closed.cash)
        assertEquals(6, driver.documentInfo().number)
    }

    @Test
    fun `beer on tap is registered with the status it was validated with`() = runBlocking {
        driver.openShift(user, false)
        // Quantity 0.5 at 200 makes 100, which the single cash payment covers. gtin and
        // exciseGTINImpartible put this item on the excise path.
        val beer = item("Пиво", "200", "0.5").copy(gtin = "04600000000017", sellingType = GuestOrderItemSaleMethod.exciseGTINImpartible)
        val sale = receipt(KkmDriverReceiptType.SELL, listOf(beer), KkmDriverReceiptPaymentType.CASH to "100")
        // The fourth argument forces printing; res reports success.
        assertTrue(driver.receipt(user, sale, null, true, null, null).res)
    }

    @Test
    fun `print blocks are printed as a non-fiscal document`() = runBlocking {
        driver.printBlockArray(
            listOf(
                TextBlock(mutableListOf("Стол 5", "Спасибо")),
                QRCodeBlock("https://example.ru/5", HorizontalPositionType.center, QRCodeBlockType.model2, QRCodeBlockQualityType.m, 0, false),
                SoundBlock(1000, 0.2),
            ),
        )
        // The sound block adds no line, and the QR code appears as one bracketed line.
        assertEquals(listOf("Стол 5", "Спасибо", "[QR https://example.ru/5]"), fptr.printed)
    }

    @Test
    fun `device errors become domain exceptions and leave no receipt open`() = runBlocking {
        val sale = receipt(KkmDriverReceiptType.SELL, listOf(item("Чай", "30", "1")), KkmDriverReceiptPaymentType.CASH to "30")
        // No shift is open yet, so the sale is refused.
        val closedShift = assertFailsWith<KkmDriverException> { driver.receipt(user, sale, null, true, null, null) }
        assertEquals(KKMDriverErrorType.DeniedInClosedShift, closedShift.errorType)

        driver.openShift(user, false)
        // Opening a shift while one is already open maps to the generic Other type.
        val again = assertFailsWith<KkmDriverException> { driver.openShift(user, false) }
        assertEquals(KKMDriverErrorType.Other, again.errorType)
        // The register holds no cash at this point, so a cash-out of 10 fails with NoCash.
        val noCash = assertFailsWith<KkmDriverException> { driver.encashment(user, cash(KkmDriverEncashmentType.CASH_OUT, "10")) }
        assertEquals(KKMDriverErrorType.NoCash, noCash.errorType)

        // The failed receipt was cancelled, so a new one goes through.
        assertTrue(driver.receipt(user, sale, null, true, null, null).res)
    }
}
