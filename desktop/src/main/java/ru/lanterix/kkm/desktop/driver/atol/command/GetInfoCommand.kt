/*
 * Collects device identity through four queryData calls on one handle, each checked by requireOk,
 * and writes five values into the context. Every value is read right after the call that produced
 * it. If a check fails, the later calls are skipped and only the keys written so far stay in the
 * context.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * getInfo — queryData с типами данных 16, 17, 2 и 18. В context кладутся serialNumber, modelName,
 * firmwareVersion, configurationVersion и receiptLineLength.
 */
class GetInfoCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "GetInfo"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()

        // Serial number
        fptr.setParam(65587, 16)
        lowLevel.requireOk(fptr.queryData())
        context.put("serialNumber", fptr.getParamString(65559))

        // Model
        fptr.setParam(65587, 17)
        lowLevel.requireOk(fptr.queryData())
        context.put("modelName", fptr.getParamString(65603))
        // Firmware version comes from the same response as the model name.
        context.put("firmwareVersion", fptr.getParamString(65604))

        // Configuration version
        fptr.setParam(65587, 2)
        fptr.setParam(65609, 1)
        lowLevel.requireOk(fptr.queryData())
        // This reads the same output id as firmware version, but after a query with 65609 set to
        // 1, so the value comes from this call.
        context.put("configurationVersion", fptr.getParamString(65604))

        // Receipt line length
        fptr.setParam(65587, 18)
        lowLevel.requireOk(fptr.queryData())
        context.put("receiptLineLength", fptr.getParamInt(65601).toInt())
    }
}
