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
 * Holds a sample check for showing PrintingScreen. The amounts are fixed strings passed as they
 * stand; they are not computed and need not add up, for example a total of "400" against payments
 * of 700.
 */
object ComposableSingletons {
    /**
     * Shows the screen with one item of each block kind, all four payment types, a closed shift
     * and a long email, with a printing timeout of 35.
     */
    internal val `lambda-1357196250`: @Composable () -> Unit = {
        PrintingScreen(
            printingCheck = PrintingCheck(
                checkType = PrintingCheckType.SELL,
                blocks = listOf(
                    PrintingBlock.Text(text = "Some text"),
                    PrintingBlock.QRCode(data = "google.com")
                ),
                items = listOf(
                    PrintingItem(
                        name = "Some item",
                        cost = "100",
                        count = "2",
                        discount = "200",
                        markup = "10",
                        sum = "300",
                        unit = PrintingItemUnit.PIECE
                    )
                ),
                total = "400",
                payments = listOf(
                    PrintingPayment(
                        paymentType = PrintingPaymentType.CASH,
                        sum = "100"
                    ),
                    PrintingPayment(
                        paymentType = PrintingPaymentType.CARD,
                        sum = "200"
                    ),
                    PrintingPayment(
                        paymentType = PrintingPaymentType.CREDIT,
                        sum = "200"
                    ),
                    PrintingPayment(
                        paymentType = PrintingPaymentType.PREPAID,
                        sum = "200"
                    )
                ),
                change = "500",
                cashOperator = "Cashier",
                date = "2023-01-01 12:00",
                isOpenedShift = false,
                email = "verylongtest@mail.example"
            ),
            printingTimeout = 35
        )
    }
}
