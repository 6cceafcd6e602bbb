package ru.lanterix.kkm.desktop.driver.atol.driver

/**
 * Напечатать последний документ
 */
interface PrintLastDocumentKkmDriver {

    /**
     * Напечатать последний закрытый документ.
     */
    suspend fun printLastDocument()

}
