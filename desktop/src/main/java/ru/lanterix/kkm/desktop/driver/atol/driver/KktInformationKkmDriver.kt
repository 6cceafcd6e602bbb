package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Драйвер получения информации о ККТ.
 */
interface KktInformationKkmDriver {

    /**
     * Обновить информацию о ККМ.
     */
    suspend fun kktInformation()

}
