/*
 * Supplies new IFptr driver handles so callers never construct them directly.
 */
package ru.lanterix.kkm.desktop.driver.atol

import ru.atol.drivers10.fptr.IFptr

interface AtolFactoryService {

    fun createPtr(): IFptr

}
