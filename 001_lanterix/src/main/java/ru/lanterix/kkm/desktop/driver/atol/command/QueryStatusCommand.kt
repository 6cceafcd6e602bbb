package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class QueryStatusCommand : AtolCommand<DeviceStatus> {

    override val description: String = "QueryStatus"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): DeviceStatus {
        val fptr = lowLevel.fptr()

        fptr.setParam(65587, 0)
        lowLevel.requireOk(fptr.queryData())

        val serialNumber = fptr.getParamString(65559)
        // Blank strings become null so callers can treat "not reported" the same way.
        val modelName = fptr.getParamString(65603).takeIf { it.isNotBlank() }
        val arcasInfo = fptr.getParamString(65604).takeIf { it.isNotBlank() }
        // Zero or negative values mean there is no pairing code and become null.
        val pairingCode = fptr.getParamInt(65601).toInt().takeIf { it > 0 }
        val isCloudConnected = fptr.getParamBool(65591)
        val userLoggedIn = fptr.getParamBool(65662)
        val showPrintReceiptConfirmation = fptr.getParamBool(65707)

        return DeviceStatus(
            serialNumber = serialNumber,
            modelName = modelName,
            firmwareVersion = arcasInfo,
            receiptLineLength = pairingCode,
            isFiscalDevice = isCloudConnected,
            isFiscalFn = userLoggedIn,
            isFnPresent = showPrintReceiptConfirmation,
        )
    }
}
