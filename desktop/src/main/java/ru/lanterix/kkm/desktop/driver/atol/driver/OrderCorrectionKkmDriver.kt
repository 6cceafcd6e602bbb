package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverOrderCorrection

/**
 * Формировать чек корректировки по позициям
 */
interface OrderCorrectionKkmDriver {

    /**
     * Напечатать чек коррекции из заказа
     *
     * @param correction
     */
    suspend fun orderItemsCorrection(correction: KkmDriverOrderCorrection)

}
