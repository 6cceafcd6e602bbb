/*
 * Sends the same queryData request, data type 0, that the shift info command uses, and packs three
 * boolean output parameters into DeviceStatusFlags.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/** getDeviceStatus — queryData, тип данных 0. Результат — DeviceStatusFlags. */
class GetDeviceStatusCommand : AtolCommand<DeviceStatusFlags> {
    override val description: String = "GetDeviceStatus"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): DeviceStatusFlags {
        val fptr = lowLevel.fptr()
        fptr.setParam(65587, 0)
        lowLevel.requireOk(fptr.queryData())
        // The arguments are positional, so the read order 65591, 65662, 65707 must match the
        // parameter order of DeviceStatusFlags.
        return DeviceStatusFlags(
            fptr.getParamBool(65591),
            fptr.getParamBool(65662),
            fptr.getParamBool(65707),
        )
    }
}
