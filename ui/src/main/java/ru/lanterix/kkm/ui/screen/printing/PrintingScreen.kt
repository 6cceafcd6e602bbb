/*
 * Shows a receipt as Compose UI laid out like a fixed-width printout of symbolsPerLine characters.
 * PrintingScreen resolves every label string first, then measures the width of that many spaces to
 * size one centred column. Into that column it emits, in a fixed order, the check's header blocks,
 * site and contact lines, the items, the total, the payments and the closing details. Small
 * private composables do the layout: label/value rows, centred, start- or end-aligned lines, blank
 * lines and dashed borders. Larger lines swap in a changed LocalTextStyle for their own subtree
 * only.
 */
package ru.lanterix.kkm.ui.screen.printing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import org.jetbrains.compose.resources.stringResource
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.accepted
import ru.lanterix.kkm.ui.advance_credit
import ru.lanterix.kkm.ui.amount_without_vat
import ru.lanterix.kkm.ui.bso
import ru.lanterix.kkm.ui.cash
import ru.lanterix.kkm.ui.cashier
import ru.lanterix.kkm.ui.cashless
import ru.lanterix.kkm.ui.check_generation
import ru.lanterix.kkm.ui.check_printing
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.customer_contact
import ru.lanterix.kkm.ui.date_time
import ru.lanterix.kkm.ui.discount_on_position
import ru.lanterix.kkm.ui.full_payment
import ru.lanterix.kkm.ui.fts_site
import ru.lanterix.kkm.ui.fts_site_link
import ru.lanterix.kkm.ui.g
import ru.lanterix.kkm.ui.income
import ru.lanterix.kkm.ui.income_refund
import ru.lanterix.kkm.ui.kilograms
import ru.lanterix.kkm.ui.liters
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.on_credit
import ru.lanterix.kkm.ui.pieces
import ru.lanterix.kkm.ui.postpay
import ru.lanterix.kkm.ui.prepayment
import ru.lanterix.kkm.ui.price_without_discount
import ru.lanterix.kkm.ui.rub
import ru.lanterix.kkm.ui.screen.printing.model.PrintingBlock
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheck
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheckType
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItem
import ru.lanterix.kkm.ui.screen.printing.model.PrintingItemUnit
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPayment
import ru.lanterix.kkm.ui.screen.printing.model.PrintingPaymentType
import ru.lanterix.kkm.ui.theme.QrKkmTheme
import ru.lanterix.kkm.ui.total_check

@Composable
internal fun PrintingScreen(
    printingCheck: PrintingCheck,
    symbolsPerLine: Int,
) {
    // All labels are resolved here, once per composition, and the lambdas below only capture the
    // resulting strings.
    val checkPrintingStr = stringResource(Res.string.check_printing)
    val checkGenerationStr = stringResource(Res.string.check_generation)

    val ftsSiteStr = stringResource(Res.string.fts_site)
    val ftsSiteLink = stringResource(Res.string.fts_site_link)
    val customerContactStr = stringResource(Res.string.customer_contact)
    val bsoStr = stringResource(Res.string.bso)
    val piecesStr = stringResource(Res.string.pieces)
    val kilogramsStr = stringResource(Res.string.kilograms)
    val litersStr = stringResource(Res.string.liters)
    val gStr = stringResource(Res.string.g)
    val fullPaymentStr = stringResource(Res.string.full_payment)
    val discountOnPositionStr = stringResource(Res.string.discount_on_position)
    val priceWithoutDiscountStr = stringResource(Res.string.price_without_discount)
    val rubStr = stringResource(Res.string.rub)
    val totalCheckStr = stringResource(Res.string.total_check)
    val cashStr = stringResource(Res.string.cash)
    val cashlessStr = stringResource(Res.string.cashless)
    val postpayStr = stringResource(Res.string.postpay)
    val onCreditStr = stringResource(Res.string.on_credit)
    val prepaymentStr = stringResource(Res.string.prepayment)
    val advanceCreditStr = stringResource(Res.string.advance_credit)
    val acceptedStr = stringResource(Res.string.accepted)
    val cashierStr = stringResource(Res.string.cashier)
    val dateTimeStr = stringResource(Res.string.date_time)
    val amountWithoutVatStr = stringResource(Res.string.amount_without_vat)
    val incomeStr = stringResource(Res.string.income)
    val incomeRefundStr = stringResource(Res.string.income_refund)

    // The measurer is remembered across recompositions and is only used inside the keyed remember
    // below.
    val textMeasurer = rememberTextMeasurer()

    // Grayscale filter for printed images
    val colorFilter = remember { ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }) }

    // The title depends only on forcePrint, and the content draws the whole receipt body.
    PrintingComposition(
        title = {
            Text(if (printingCheck.forcePrint) checkPrintingStr else checkGenerationStr)
        },
        content = {
            val localDensity = LocalDensity.current
            val localTextStyle = LocalTextStyle.current

            // Width of a printed line of symbolsPerLine characters in the current text style
            val textWidth = remember(localTextStyle, localDensity, symbolsPerLine) {
                // The result is the pixel width of symbolsPerLine spaces in the current style,
                // converted to dp with the current density. For example, 35 spaces give the width
                // that every row below fills.
                with(localDensity) {
                    textMeasurer.measure(" ".repeat(symbolsPerLine), localTextStyle).size.width.toDp()
                }
            }

            Column(
                modifier = Modifier.width(textWidth),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Header blocks keep their list order. Plain text fills the column, pictures get
                // the grayscale filter and 16 dp of vertical padding, and QR codes get half the
                // column width without the filter.
                printingCheck.printingBlocks.forEach { block ->
                    when (block) {
                        is PrintingBlock.Text -> {
                            // With fillMaxWidth, the text wraps at the column width, which is
                            // sized to symbolsPerLine spaces.
                            Text(block.text, modifier = Modifier.fillMaxWidth())
                        }

                        is PrintingBlock.Image -> {
                            Image(
                                painter = block.painter,
                                contentDescription = null,
                                modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth(),
                                colorFilter = colorFilter,
                            )
                        }

                        is PrintingBlock.QRCode -> {
                            Image(
                                painter = rememberQrCodePainter(block.value),
                                contentDescription = null,
                                modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth(0.5f),
                            )
                        }
                    }
                }

                // These lines follow the header blocks and come before the first border.
                KeepWidth(ftsSiteStr, ftsSiteLink, symbolsPerLine)

                // The contact line appears only when clientContact is non-null. Otherwise nothing
                // is emitted and no blank space is left.
                printingCheck.clientContact?.let {
                    KeepWidth(customerContactStr, it, symbolsPerLine)
                }

                StringBorder(symbolsPerLine)

                // This calls the single-string overload, so the text is centred at 40 sp and never
                // split.
                KeepWidth(bsoStr, size = 40.sp)

                StringBorder(symbolsPerLine)

                // For an empty list, lastIndex is -1 and the loop body never runs, so the two
                // borders end up adjacent.
                val lastItemsIndex = printingCheck.items.lastIndex
                printingCheck.items.forEachIndexed { index, item ->
                    val unit = when (item.unit) {
                        PrintingItemUnit.PIECE -> piecesStr
                        PrintingItemUnit.KILOGRAM -> kilogramsStr
                        PrintingItemUnit.LITER -> litersStr
                    }
                    // Builds the quantity line from the preview's first item, giving "10 <pieces
                    // label> x 100" next to the item name. If the pair is too long, it wraps onto
                    // two lines.
                    KeepWidth(item.name, "${item.quantity} $unit x ${item.priceWithDiscount}", symbolsPerLine)
                    // The item total is prefixed with ≡ and followed by an underscore and the g
                    // label, flush to the right edge.
                    KeepWidthInEnd("≡${item.totalWithDiscount}_$gStr")
                    KeepWidthInEnd(fullPaymentStr)
                    KeepWidth(discountOnPositionStr, "${item.totalDiscount} $rubStr", symbolsPerLine)
                    KeepWidth(priceWithoutDiscountStr, "${item.total} $rubStr", symbolsPerLine)
                    // This puts a blank line between items but not after the last one. With two
                    // items, only index 0 gets one.
                    if (index != lastItemsIndex) {
                        EmptyLine()
                    }
                }

                StringBorder(symbolsPerLine)

                // Passing a size forces KeepWidth into its one-row branch, so this line is never
                // split, whatever its length.
                KeepWidth("$totalCheckStr:", printingCheck.total, symbolsPerLine, size = 40.sp)

                StringBorder(symbolsPerLine)

                // Payments print in list order, one or two lines each. Credit and prepaid payments
                // first print a start-aligned heading, then a parenthesised label with the amount.
                printingCheck.payments.forEach { payment ->
                    when (payment.type) {
                        PrintingPaymentType.CASH -> {
                            KeepWidth(cashStr, "≡${payment.amount}", symbolsPerLine)
                        }

                        PrintingPaymentType.CARD -> {
                            KeepWidth(cashlessStr, "≡${payment.amount}", symbolsPerLine)
                        }

                        PrintingPaymentType.CREDIT -> {
                            KeepWidthInStart(postpayStr)
                            KeepWidth("($onCreditStr)", "≡${payment.amount}", symbolsPerLine)
                        }

                        PrintingPaymentType.PREPAID -> {
                            KeepWidthInStart(prepaymentStr)
                            KeepWidth("($advanceCreditStr)", "≡${payment.amount}", symbolsPerLine)
                        }
                    }
                }

                // The closing lines come after all payments, in this order: accepted amount,
                // cashier, date/time, amount without VAT, then the income or refund label.
                KeepWidth(acceptedStr, "≡${printingCheck.accepted}", symbolsPerLine)
                KeepWidth(cashierStr, printingCheck.cashier, symbolsPerLine)
                KeepWidth(dateTimeStr, printingCheck.dateTime, symbolsPerLine)
                // The amount-without-VAT line shows printingCheck.total, the same value as the
                // total line.
                KeepWidth(amountWithoutVatStr, "≡${printingCheck.total}", symbolsPerLine)
                KeepWidthInStart(
                    when (printingCheck.type) {
                        PrintingCheckType.SELL -> incomeStr
                        PrintingCheckType.RETURN_SELL -> incomeRefundStr
                    }
                )
            }
        },
    )
}

@Composable
private fun EmptyLine() {
    // An empty Text takes one line of the current style's height, which acts as a blank printed
    // line.
    Text("")
}

@Composable
private fun KeepWidth(
    label: String,
    value: String,
    symbolsPerLine: Int,
    size: TextUnit = TextUnit.Unspecified,
) {
    // The plus one counts the space that must separate label and value. For example, a
    // 20-character label with a 15-character value needs 36 characters, which exceeds 35 and
    // triggers the split.
    val textLength = label.length + value.length + 1

    // Too long for one line: put the two strings on separate lines
    if (size == TextUnit.Unspecified && textLength > symbolsPerLine) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // In the split layout, the label is aligned to the start and the value to the end,
            // keeping the right-aligned look of the one-row form.
            Text(label, modifier = Modifier.align(Alignment.Start))
            Text(value, modifier = Modifier.align(Alignment.End))
        }
    } else {
        // With an unspecified size, merge keeps the current font size, so ordinary rows are
        // unchanged.
        val newTextStyle = LocalTextStyle.current.merge(fontSize = size)

        // The changed style reaches only this row's texts, because the provider scopes it to this
        // subtree.
        CompositionLocalProvider(LocalTextStyle provides newTextStyle) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(label)
                Text(value)
            }
        }
    }
}

@Composable
private fun StringBorder(symbolsPerLine: Int) {
    // The border is exactly symbolsPerLine dashes, so it matches the measured column width in the
    // current style.
    Text("-".repeat(symbolsPerLine))
}

@Composable
private fun KeepWidth(
    str: String,
    size: TextUnit = TextUnit.Unspecified,
) {
    // Like the two-string overload, this applies the size only inside this box and leaves siblings
    // at the inherited size.
    CompositionLocalProvider(
        LocalTextStyle provides LocalTextStyle.current.merge(fontSize = size)
    ) {
        // The box spans the full width and centres the text, so a short string sits in the middle
        // of the line.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(str)
        }
    }
}

@Composable
private fun KeepWidthInEnd(str: String) {
    // End alignment puts the text against the right edge, under the value side of the label/value
    // rows.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        Text(str)
    }
}

@Composable
private fun KeepWidthInStart(str: String) {
    // Start alignment puts the text against the left edge, like a label with no value.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        Text(str)
    }
}

@Composable
@Preview
internal fun PrintingScreenPreview() {
    // The preview renders a sale with one text header, no contact, two piece items and cash plus
    // card payments. Both payments are 1000 and sum to the 2000 total, at 35 symbols per line.
    QrKkmTheme {
        PrintingScreen(
            printingCheck = PrintingCheck(
                printingBlocks = listOf(
                    PrintingBlock.Text("ИП Иван Иванович"),
                ),
                forcePrint = false,
                clientContact = null,
                items = listOf(
                    PrintingItem(
                        name = "Гамбургер",
                        quantity = "10",
                        unit = PrintingItemUnit.PIECE,
                        priceWithDiscount = "100",
                        totalWithDiscount = "1000",
                        totalDiscount = "100",
                        total = "1000",
                    ),
                    PrintingItem(
                        name = "Пицца",
                        quantity = "2",
                        unit = PrintingItemUnit.PIECE,
                        priceWithDiscount = "500",
                        totalWithDiscount = "1000",
                        totalDiscount = "0",
                        total = "1000",
                    ),
                ),
                total = "2000",
                payments = listOf(
                    PrintingPayment(
                        type = PrintingPaymentType.CASH,
                        amount = "1000",
                    ),
                    PrintingPayment(
                        type = PrintingPaymentType.CARD,
                        amount = "1000",
                    ),
                ),
                accepted = "2000",
                cashier = "Иванов Борис Борисович",
                dateTime = "26.08.2024 17:23",
                type = PrintingCheckType.SELL,
            ),
            symbolsPerLine = 35,
        )
    }
}
