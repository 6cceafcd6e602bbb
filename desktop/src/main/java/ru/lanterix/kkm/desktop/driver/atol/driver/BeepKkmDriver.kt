package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Драйвер для издавания звукового сигнала кассовым аппаратом
 */
interface BeepKkmDriver {

    /**
     * Издать звук сигнала кассовым аппаратом
     */
    suspend fun beep()

}
