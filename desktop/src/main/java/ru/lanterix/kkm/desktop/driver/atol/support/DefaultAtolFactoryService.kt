/*
 * Supplies IFptr instances by creating a new Fptr on each createPtr call.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

import ru.atol.drivers10.fptr.Fptr
import ru.atol.drivers10.fptr.IFptr
import ru.lanterix.kkm.desktop.driver.atol.AtolFactoryService

class DefaultAtolFactoryService : AtolFactoryService {

    override fun createPtr(): IFptr {
        return Fptr()
    }

}
