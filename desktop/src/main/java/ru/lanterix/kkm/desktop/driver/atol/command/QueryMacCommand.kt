/*
 * Reads one string from the device by writing 35 to parameter 65587, calling queryData and
 * returning parameter 65661.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.atol.drivers10.fptr.IFptr
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class QueryMacCommand : AtolCommand<String> {

    override val description: String = "QueryMac"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): String? {
        val fptr = lowLevel.fptr()

        fptr.setParam(65587, 35)
        val result = fptr.queryData()
        // Instead of going through requireOk, any result other than LIBFPTR_OK makes the method
        // return null.
        return if (result == IFptr.LIBFPTR_OK) {
            fptr.getParamString(65661)
        } else {
            null
        }
    }
}
