package ru.lanterix.kkm.ui.screen.printing.model

/**
 * Оплата по чеку
 */
data class PrintingPayment(val type: PrintingPaymentType, val amount: String)
