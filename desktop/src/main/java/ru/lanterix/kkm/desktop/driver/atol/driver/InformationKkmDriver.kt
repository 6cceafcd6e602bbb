package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverInformation

/**
 * Получить код последней ошибки или предупреждения
 */
interface InformationKkmDriver {

    /**
     * Получить код последней ошибки или предупреждения
     *
     * @return информация о последней ошибке или предупреждении
     */
    suspend fun information(): KkmDriverInformation

}
