package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Аннулировать документ по номеру
 */
interface VoidDocumentKkmDriver {

    /**
     * Аннулировать указанный документ
     *
     * @param documentNumber номер документа
     */
    suspend fun voidDocumentByNumber(documentNumber: Long)

}
