/*
 * Turns the driver state stream into the overlay screen shown over the app. On creation the view
 * model collects the service's flow in viewModelScope and writes each mapped value into the
 * overlay state flow, so the overlay is null until the first state arrives and whenever the state
 * is null. A check state becomes a PrintingCheck: print blocks become displayable blocks, items
 * get discount-adjusted prices, payment amounts are summed and merged, and the cashier name and
 * current local time are formatted. Encashment, shift opening and Z-report states map to operation
 * screens.
 */
package ru.lanterix.kkm.ui.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.char
import kotlin.time.Clock
import ru.lanterix.decimal.decimal
import ru.lanterix.decimal.div
import ru.lanterix.decimal.minus
import ru.lanterix.decimal.plus
import ru.lanterix.decimal.times
import ru.lanterix.kkm.domain.model.DriverState
import ru.lanterix.kkm.domain.model.KkmDriverCheck
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemMeasurementUnit
import ru.lanterix.kkm.domain.model.KkmDriverCheckType
import ru.lanterix.kkm.domain.model.KkmDriverEncashmentType
import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.model.PrintBlock
import ru.lanterix.kkm.domain.service.DriverStateService
import ru.lanterix.kkm.ui.app.model.OverlayScreen
import ru.lanterix.kkm.ui.screen.operation.model.Operation
import ru.lanterix.kkm.ui.screen.printing.model.PrintingBlock
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheck
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheckType
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItem
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItemUnit
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPayment
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPaymentType
import ru.lanterix.qrimage.compose.toPainter

class AppViewModel(
    private val driverStateService: DriverStateService
) : ViewModel() {

    /**
     * Produces strings such as "05.03.24 14:07": day, month, two-digit year counted from 2000,
     * then hour and minute.
     */
    private val dateTimeFormatter = LocalDateTime.Format {
        day()
        char('.')
        monthNumber()
        char('.')
        yearTwoDigits(2000)

        char(' ')
        hour()
        char(':')
        minute()
    }

    /**
     * Null means no overlay; the only writer in this class is the collector started in init.
     */
    internal val overlay = MutableStateFlow<OverlayScreen?>(null)

    init {
        // Collection runs until viewModelScope is cancelled when the ViewModel is cleared, so a
        // newer state always replaces the previous overlay.
        viewModelScope.launch {
            // Maps each driver state to the overlay screen that should be shown for it
            overlay.emitAll(driverStateService.getDriverStateFlow().map(::overlayOf))
        }
    }

    /**
     * The when is exhaustive over the state types, so adding a new DriverState subtype forces a
     * branch here.
     */
    internal fun overlayOf(state: DriverState?): OverlayScreen? =
        when (state) {
            is DriverState.Check -> {
                val printingCheck =
                    state.check.toPrintingCheck(
                        state.printBlocks,
                        state.user
                    )
                OverlayScreen.PrintingScreen(printingCheck)
            }

            is DriverState.Encashment ->
                when (state.type) {
                    KkmDriverEncashmentType.CASH_IN ->
                        OverlayScreen.OperationScreen(Operation.CASH_IN)
                    KkmDriverEncashmentType.CASH_OUT ->
                        OverlayScreen.OperationScreen(Operation.CASH_OUT)
                }

            DriverState.OpenShift -> OverlayScreen.OperationScreen(Operation.OPEN_SHIFT)
            DriverState.ZReport -> OverlayScreen.OperationScreen(Operation.Z_REPORT)
            null -> null
        }

    private fun KkmDriverCheck.toPrintingCheck(
        printBlocks: List<PrintBlock>,
        user: KkmDriverUser,
    ): PrintingCheck {
        // The printed time is the moment of conversion in the device's current time zone, not a
        // time carried by the check.
        val dateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

        // Text block lines are joined with newlines into one block; Sound blocks yield null and
        // are dropped by mapNotNull, so the result can be shorter than printBlocks.
        val printingBlocks =
            printBlocks.mapNotNull { block ->
                when (block) {
                    is PrintBlock.Image -> PrintingBlock.Image(block.image.toPainter())
                    is PrintBlock.QrCode -> PrintingBlock.QRCode(block.string)
                    is PrintBlock.Text -> PrintingBlock.Text(block.strings.joinToString("\n"))
                    is PrintBlock.Sound -> null
                }
            }

        val items = this.items.map {
            val quantity = it.quantity
            val totalAbsoluteDiscount = it.totalAbsoluteDiscount

            // Example: quantity 2, price 100, discount 30 gives totalRaw 200, totalPay 170 and a
            // unit price of 85.
            val totalRaw = quantity * it.price
            val totalPay = totalRaw - totalAbsoluteDiscount
            // Unit price after the discount is applied
            val price = totalPay / quantity

            val measurementUnit =
                when (it.measurementUnit) {
                    KkmDriverCheckItemMeasurementUnit.PIECE -> PrintingItemUnit.PIECE
                    KkmDriverCheckItemMeasurementUnit.KILOGRAM -> PrintingItemUnit.KILOGRAM
                    KkmDriverCheckItemMeasurementUnit.LITER -> PrintingItemUnit.LITER
                }

            PrintingItem(
                name = it.name,
                priceWithDiscount = price.toString(),
                quantity = quantity.toString(),
                totalWithDiscount = totalPay.toString(),
                totalDiscount = totalAbsoluteDiscount.toString(),
                total = totalRaw.toString(),
                unit = measurementUnit
            )
        }

        // Copying the properties into locals lets the null checks below smart-cast them to
        // non-null values inside buildList.
        val cash = this.cash
        val card = this.card
        val externalCard = this.externalCard
        val prepaid = this.prepaid
        val credit = this.credit

        // The check total is the sum of the payment amounts that are present, not of the item
        // totals; with no payments it is 0.
        val total =
            buildList {
                if (cash != null) add(cash)
                if (card != null) add(card)
                if (externalCard != null) add(externalCard)
                if (prepaid != null) add(prepaid)
                if (credit != null) add(credit)
            }.fold(0.decimal) { acc, value -> acc + value }

        // Card and external card amounts are merged into one card figure, e.g. 300 and 200 print
        // as a single card payment of 500.
        val netCard =
            buildList {
                if (card != null) add(card)
                if (externalCard != null) add(externalCard)
            }.fold(0.decimal) { acc, value -> acc + value }

        val payments =
            buildList {
                if (cash != null) add(PrintingPayment(PrintingPaymentType.CASH, cash.toString()))
                // Unlike the other payment types, the card line appears only when the merged
                // amount is above zero, so zero card payments are omitted while a zero cash amount
                // is still listed.
                if (netCard > 0.decimal) add(
                    PrintingPayment(
                        type = PrintingPaymentType.CARD,
                        amount = netCard.toString()
                    )
                )
                if (prepaid != null) add(
                    PrintingPayment(
                        type = PrintingPaymentType.PREPAID,
                        amount = prepaid.toString()
                    )
                )
                if (credit != null) add(
                    PrintingPayment(
                        type = PrintingPaymentType.CREDIT,
                        amount = credit.toString()
                    )
                )
            }

        // Parts are joined with single spaces and missing middle or last names are skipped, so
        // only the first name is always present.
        val cashierWithInitials = buildString {
            append(user.firstName)
            user.middleName?.let { append(" $it") }
            user.lastName?.let { append(" $it") }
        }

        // Arguments are positional; the same total string fills two of the PrintingCheck
        // parameters.
        return PrintingCheck(
            when (this.type) {
                KkmDriverCheckType.SELL -> PrintingCheckType.SELL
                KkmDriverCheckType.RETURN_SELL -> PrintingCheckType.RETURN_SELL
            },
            printingBlocks,
            items,
            total.toString(),
            payments,
            total.toString(),
            cashierWithInitials,
            dateTimeFormatter.format(dateTime),
            // Print on paper when forced or when there is no client address to send the check to
            this.forcePrintCheck || this.clientAddress == null,
            this.clientAddress
        )
    }
}
