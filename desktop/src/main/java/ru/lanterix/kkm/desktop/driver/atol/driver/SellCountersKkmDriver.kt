package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverSellCounters

/**
 * Драйвер для получения счетчиков продаж.
 */
interface SellCountersKkmDriver {

    /**
     * Reads the sales counters from the cash register device.
     */
    suspend fun sellCounters(): KkmDriverSellCounters

}
