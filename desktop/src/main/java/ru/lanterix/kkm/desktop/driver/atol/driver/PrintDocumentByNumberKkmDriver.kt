package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Напечатать документ по номеру
 */
interface PrintDocumentByNumberKkmDriver {

    /**
     * Напечатать документ по указанному номеру.
     *
     * @param documentNumber номер документа
     */
    suspend fun printDocumentByNumber(documentNumber: Long)

}
