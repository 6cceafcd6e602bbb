package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Аннулировать документ
 */
interface AnnulmentDocumentKkmDriver {

    /**
     * Аннулировать документ.
     */
    suspend fun annulment()

}
