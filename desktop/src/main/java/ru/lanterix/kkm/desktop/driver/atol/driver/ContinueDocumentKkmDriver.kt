package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Продолжить печать «застрявшего» документа
 */
interface ContinueDocumentKkmDriver {

    /**
     * Продолжить печать «застрявшего» документа.
     */
    suspend fun continueDocument()

}
