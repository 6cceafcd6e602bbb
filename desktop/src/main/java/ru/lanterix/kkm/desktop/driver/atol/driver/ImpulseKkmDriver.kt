package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Драйвер для сигнализации денежным ящиком
 */
interface ImpulseKkmDriver {

    /**
     * Издать сигнал управления денежным ящиком
     */
    suspend fun impulse()

}
