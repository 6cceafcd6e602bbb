/*
 * Holds a ready-made composable that renders PrintingScreen with a fixed sample check at 35
 * symbols per line, for previews or tests to call. The sample mixes a text block with a QR block,
 * has one item and one payment for each of four payment types, and includes a long client contact.
 * All amounts are plain strings passed through as written, so nothing here computes or checks them
 * against each other.
 */
package ru.lanterix.kkm.ui.screen.printing

import androidx.compose.runtime.Composable
import ru.lanterix.kkm.ui.screen.printing.model.PrintingBlock
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheck
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheckType
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItem
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItemUnit
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPayment
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPaymentType

/**
 * Kotlin objects are single instances, so the lambda is built once, when the object is first used,
 * and then shared.
 */
object ComposableSingletons {
    /**
     * This property is internal, so only this module can reach it. The lambda takes no arguments,
     * and every value it shows comes from the literals below.
     */
    internal val sampleCheckPreview: @Composable () -> Unit = {
        PrintingScreen(
            printingCheck = PrintingCheck(
                type = PrintingCheckType.SELL,
                printingBlocks = listOf(
                    PrintingBlock.Text(text = "Some text"),
                    PrintingBlock.QRCode(value = "google.com")
                ),
                items = listOf(
                    PrintingItem(
                        name = "Some item",
                        priceWithDiscount = "100",
                        quantity = "2",
                        totalDiscount = "200",
                        total = "10",
                        totalWithDiscount = "300",
                        unit = PrintingItemUnit.PIECE
                    )
                ),
                total = "400",
                payments = listOf(
                    PrintingPayment(
                        type = PrintingPaymentType.CASH,
                        amount = "100"
                    ),
                    PrintingPayment(
                        type = PrintingPaymentType.CARD,
                        amount = "200"
                    ),
                    PrintingPayment(
                        type = PrintingPaymentType.CREDIT,
                        amount = "200"
                    ),
                    PrintingPayment(
                        type = PrintingPaymentType.PREPAID,
                        amount = "200"
                    )
                ),
                accepted = "500",
                cashier = "Cashier",
                dateTime = "2023-01-01 12:00",
                forcePrint = false,
                clientContact = "verylongtest@mail.example"
            ),
            symbolsPerLine = 35
        )
    }
}
