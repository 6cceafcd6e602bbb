package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverOrderCorrection

/**
 * Формировать чек корректировки по позициям с общим налогом
 */
interface OrderToSumCorrectionKkmDriver {

    /**
     * Напечатать чек коррекции из заказа
     *
     * @param correction
     */
    suspend fun orderItemsToSumCorrection(correction: KkmDriverOrderCorrection)

}
