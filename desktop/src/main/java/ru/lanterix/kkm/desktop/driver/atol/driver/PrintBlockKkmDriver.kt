package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.valterio.model.PrintBlock

/**
 * Распечатать блок
 */
interface PrintBlockKkmDriver {

    /**
     * Печать блока
     *
     * @param printBlockArray
     */
    suspend fun printBlockArray(printBlockArray: List<PrintBlock>)

}
