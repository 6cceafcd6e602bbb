/*
 * Queries the fiscal storage with fnQueryData after setting 65622 to 7. It then stores integer
 * parameter 65629 under "ffdVersion" in the context, so later steps read it from there instead of
 * from this command.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * getFFDVersion — FNQueryData 7. Результат в context["ffdVersion"] (Int).
 */
class GetFFDVersionCommand(
    private val conversionService: AtolPlatformKKMConversionService,
) : AtolPlatformKKMCommandImplementation {
    override val description: String = "GetFFDVersion"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65622, 7)
        lowLevel.requireOk(fptr.fnQueryData())
        // The value is narrowed with toInt before it is stored, so readers of the key get an Int.
        context.put("ffdVersion", fptr.getParamInt(65629).toInt())
    }
}
