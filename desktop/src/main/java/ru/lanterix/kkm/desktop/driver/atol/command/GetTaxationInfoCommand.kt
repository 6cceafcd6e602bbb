/*
 * Queries the fiscal storage with fnQueryData after setting 65622 to 9. It reads an integer mask
 * from parameter 1062 and returns TaxationInfo built from conversionService.taxationTypes of that
 * mask.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * getTaxationInfo — FNQueryData 9. Маска систем налогообложения переводится через conversionService
 * в TaxationInfo.
 */
class GetTaxationInfoCommand(
    private val conversionService: AtolPlatformKKMConversionService,
) : AtolCommand<TaxationInfo> {
    override val description: String = "GetTaxationInfo"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): TaxationInfo {
        val fptr = lowLevel.fptr()
        fptr.setParam(65622, 9)
        lowLevel.requireOk(fptr.fnQueryData())
        // The mask is narrowed to Int before conversion, and the mapping of its bits to taxation
        // types belongs entirely to the conversion service.
        val mask = fptr.getParamInt(1062).toInt()
        return TaxationInfo(conversionService.taxationTypes(mask))
    }
}
