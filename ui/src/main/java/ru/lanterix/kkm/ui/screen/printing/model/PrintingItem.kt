package ru.lanterix.kkm.ui.screen.printing.model

/**
 * Позиция чека
 */
data class PrintingItem(
    val name: String,
    val priceWithDiscount: String,
    val quantity: String,
    val totalWithDiscount: String,
    val totalDiscount: String,
    val total: String,
    val unit: PrintingItemUnit
)
