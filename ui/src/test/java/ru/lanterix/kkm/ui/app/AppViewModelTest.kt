/*
 * Checks overlayOf, which turns a driver state into the overlay shown on top of the app. A check
 * becomes a printing screen with formatted items, merged payments and a cashier line, the shift,
 * report and encashment states become operation screens, and no state gives no overlay. The view
 * model gets a state service whose flow never emits and whose setter does nothing, so each test
 * feeds states straight into overlayOf.
 */
package ru.lanterix.kkm.ui.app

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.emptyFlow
import ru.lanterix.decimal.decimal
import ru.lanterix.kkm.domain.model.DriverState
import ru.lanterix.kkm.domain.model.KkmDriverCheck
import ru.lanterix.kkm.domain.model.KkmDriverCheckItem
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemMeasurementUnit
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemPaymentMethod
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemPaymentObject
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemSpecialType
import ru.lanterix.kkm.domain.model.KkmDriverCheckType
import ru.lanterix.kkm.domain.model.KkmDriverEncashmentType
import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.model.PrintBlock
import ru.lanterix.kkm.domain.service.DriverStateService
import ru.lanterix.kkm.ui.app.model.OverlayScreen
import ru.lanterix.kkm.ui.screen.operation.model.Operation
import ru.lanterix.kkm.ui.screen.printing.model.PrintingBlock
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheckType
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItem
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItemUnit
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPayment
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPaymentType

class AppViewModelTest {
    private val model = AppViewModel(object : DriverStateService {
        override fun getDriverStateFlow() = emptyFlow<DriverState?>()
        override suspend fun setDriverState(driverState: DriverState?) = Unit
    })

    /**
     * Builds one check line where only quantity, price and discount vary, so the expected printing
     * item changes only through those three numbers.
     */
    private fun item(quantity: Int, price: Int, discount: Int) = KkmDriverCheckItem(
        name = "Пицца",
        price = price.decimal,
        quantity = quantity.decimal,
        totalAbsoluteDiscount = discount.decimal,
        paymentMethod = KkmDriverCheckItemPaymentMethod.FULL_PAYMENT,
        paymentObject = KkmDriverCheckItemPaymentObject.COMMODITY,
        measurementUnit = KkmDriverCheckItemMeasurementUnit.KILOGRAM,
        excise = false,
        specialType = KkmDriverCheckItemSpecialType.GENERIC,
    )

    @Test
    fun checkStateBecomesPrintingScreenWithDiscountedItemsAndMergedCardPayment() {
        val check = KkmDriverCheck(
            type = KkmDriverCheckType.RETURN_SELL,
            cash = 100.decimal,
            card = 100.decimal,
            externalCard = 70.decimal,
            items = listOf(item(quantity = 2, price = 150, discount = 30)),
            clientAddress = "client@example.com",
            documentGuid = "guid",
        )
        val user = KkmDriverUser(firstName = "Иван", lastName = "Петров")
        val blocks = listOf(PrintBlock.Text(listOf("ООО Ромашка", "ИНН 1")))

        val overlay = model.overlayOf(DriverState.Check(user, check, blocks)) as OverlayScreen.PrintingScreen
        val printing = overlay.printingCheck

        assertEquals(PrintingCheckType.RETURN_SELL, printing.type)
        // The text block's two lines are joined with a newline into one printing block.
        assertEquals(listOf(PrintingBlock.Text("ООО Ромашка\nИНН 1")), printing.printingBlocks)
        // Worked example: 2 × 150 gives 300 before discount, minus the 30 discount gives 270, and
        // 270 / 2 gives the discounted unit price 135; amounts come out as decimal strings such as
        // 135.0.
        assertEquals(
            listOf(PrintingItem("Пицца", "135.0", "2.0", "270.0", "30.0", "300.0", PrintingItemUnit.KILOGRAM)),
            printing.items,
        )
        // Card 100 and external card 70 are merged into one card payment of 170, listed after cash
        // 100; the payments add up to 270, the value expected for both total and accepted.
        assertEquals(
            listOf(PrintingPayment(PrintingPaymentType.CASH, "100.0"), PrintingPayment(PrintingPaymentType.CARD, "170.0")),
            printing.payments,
        )
        assertEquals("270.0", printing.total)
        assertEquals("270.0", printing.accepted)
        assertEquals("Иван Петров", printing.cashier)
        // This check carries a client address and forcePrint is expected false; the next test
        // drops the address and expects true.
        assertEquals(false, printing.forcePrint)
        assertEquals("client@example.com", printing.clientContact)
        // Only the shape of the date and time is checked, two digits per group, since the value is
        // not fixed by the input check.
        assertTrue(Regex("""\d\d\.\d\d\.\d\d \d\d:\d\d""").matches(printing.dateTime), printing.dateTime)
    }

    @Test
    fun checkWithoutClientAddressIsPrintedAndZeroCardIsLeftOut() {
        val check = KkmDriverCheck(
            type = KkmDriverCheckType.SELL,
            card = 0.decimal,
            credit = 50.decimal,
            items = listOf(item(quantity = 1, price = 50, discount = 0)),
            documentGuid = "guid",
        )

        val printing = (model.overlayOf(DriverState.Check(KkmDriverUser("Иван"), check, emptyList())) as OverlayScreen.PrintingScreen).printingCheck

        assertEquals(true, printing.forcePrint)
        // The card amount of 0 yields no payment line, so only the credit of 50 is listed.
        assertEquals(listOf(PrintingPayment(PrintingPaymentType.CREDIT, "50.0")), printing.payments)
    }

    @Test
    fun operationStatesBecomeOperationScreensAndNoStateClearsTheOverlay() {
        assertEquals(OverlayScreen.OperationScreen(Operation.OPEN_SHIFT), model.overlayOf(DriverState.OpenShift))
        assertEquals(OverlayScreen.OperationScreen(Operation.Z_REPORT), model.overlayOf(DriverState.ZReport))
        assertEquals(
            OverlayScreen.OperationScreen(Operation.CASH_OUT),
            model.overlayOf(DriverState.Encashment(KkmDriverEncashmentType.CASH_OUT)),
        )
        // A null driver state gives a null overlay, which clears whatever overlay was shown.
        assertNull(model.overlayOf(null))
    }
}
