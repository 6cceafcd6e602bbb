package ru.lanterix.kkm.ui.screen.printing.model

/**
 * Чек
 * @param type тип печатаемого чека
 * @param printingBlocks список блоков чека
 * @param items позиции чека типа [PrintingCheckType.SELL] или [PrintingCheckType.RETURN_SELL]
 * @param total итоговая сумма типа [PrintingCheckType.SELL] или [PrintingCheckType.RETURN_SELL]
 * @param payments список оплат типа [PrintingCheckType.SELL] или [PrintingCheckType.RETURN_SELL]
 * @param accepted сумма, внесенная покупателем типа [PrintingCheckType.SELL] или [PrintingCheckType.RETURN_SELL]
 * @param cashier имя кассира чека типа [PrintingCheckType.SELL] или [PrintingCheckType.RETURN_SELL]
 * @param dateTime время и дата чека типа [PrintingCheckType.SELL] или [PrintingCheckType.RETURN_SELL]
 * @param forcePrint принудительная печать
 * @param clientContact контактные данные клиента
 */
data class PrintingCheck(
    val type: PrintingCheckType,
    val printingBlocks: List<PrintingBlock> = emptyList(),
    val items: List<PrintingItem> = emptyList(),
    val total: String = "",
    val payments: List<PrintingPayment> = emptyList(),
    val accepted: String = "",
    val cashier: String = "",
    val dateTime: String = "",
    val forcePrint: Boolean = false,
    val clientContact: String? = null
)
