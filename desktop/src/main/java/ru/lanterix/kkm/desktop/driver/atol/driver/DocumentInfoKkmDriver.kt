package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverDocumentInfo

/**
 * Получить данные последнего сформированного документа
 */
interface DocumentInfoKkmDriver {

    /**
     * Получить данные последнего сформированного документа.
     *
     * @return данные последнего сформированного документа
     */
    suspend fun documentInfo(): KkmDriverDocumentInfo

}
