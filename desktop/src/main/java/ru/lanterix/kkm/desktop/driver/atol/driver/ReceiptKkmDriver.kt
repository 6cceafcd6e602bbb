package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.valterio.model.PrintBlock
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceipt
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverReceiptResult

/**
 * Формирование чеков для продажи/возвратап
 */
interface ReceiptKkmDriver {

    /**
     * Напечатать чек на ккм
     *
     * @param user
     * @param receipt
     * @param customerContactValue
     * @param forcePrintCheck
     * @param listPrintBlock
     * @param wlSite
     *
     * @return результат выполнения
     */
    suspend fun receipt(
        user: KkmDriverUser,
        receipt: KkmDriverReceipt,
        customerContactValue: String?,
        forcePrintCheck: Boolean,
        listPrintBlock: List<PrintBlock>? = null,
        wlSite: String?,
    ): KkmDriverReceiptResult

}
