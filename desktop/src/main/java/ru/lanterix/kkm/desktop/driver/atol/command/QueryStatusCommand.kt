/*
 * Queries the device state by writing 0 to parameter 65587 and calling queryData, then reads the
 * result parameters into a DeviceStatus. Unlike QueryMacCommand, the query result goes through
 * requireOk rather than becoming null, and the fields are read only after that check.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class QueryStatusCommand : AtolCommand<DeviceStatus> {

    override val description: String = "QueryStatus"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): DeviceStatus {
        val fptr = lowLevel.fptr()

        fptr.setParam(65587, 0)
        lowLevel.requireOk(fptr.queryData())

        val serialNumber = fptr.getParamString(65559)
        // Blank model or firmware strings become null, while the serial number is kept as
        // returned, even when blank.
        val modelName = fptr.getParamString(65603).takeIf { it.isNotBlank() }
        val firmwareVersion = fptr.getParamString(65604).takeIf { it.isNotBlank() }
        // Zero or negative values mean the line length is not reported and become null.
        val receiptLineLength = fptr.getParamInt(65601).toInt().takeIf { it > 0 }
        // The three flags are read as plain booleans with no null mapping.
        val isFiscalDevice = fptr.getParamBool(65591)
        val isFiscalFn = fptr.getParamBool(65662)
        val isFnPresent = fptr.getParamBool(65707)

        return DeviceStatus(
            serialNumber = serialNumber,
            modelName = modelName,
            firmwareVersion = firmwareVersion,
            receiptLineLength = receiptLineLength,
            isFiscalDevice = isFiscalDevice,
            isFiscalFn = isFiscalFn,
            isFnPresent = isFnPresent,
        )
    }
}
