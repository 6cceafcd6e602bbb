package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverSumCorrection

/**
 * Формировать чек корректировки по сумме
 */
interface SumCorrectionKkmDriver {

    /**
     * Напечатать чек коррекции по сумме
     *
     * @param correction
     */
    suspend fun sumCorrection(correction: KkmDriverSumCorrection)

}
