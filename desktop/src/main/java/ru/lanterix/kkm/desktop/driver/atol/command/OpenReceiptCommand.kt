/*
 * Opens a sale or sale-return receipt, optionally attaching a customer contact and a site value
 * before openReceipt. The site is written only when the contact passed validation, wlSite is
 * non-null and the configurationVersion string read from the command context is 5.16 or higher.
 * The flag 65572 ends up true when a valid contact is given without forcePrintCheck, and false
 * whenever forcePrintCheck is set.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptType
import ru.lanterix.kkm.desktop.driver.atol.support.ContactMethodValidatorService

class OpenReceiptCommand(
    private val type: KkmDriverReceiptType,
    private val customerContactValue: String?,
    private val wlSite: String?,
    private val forcePrintCheck: Boolean,
    private val contactMethodValidatorService: ContactMethodValidatorService,
    private val conversionService: AtolPlatformKKMConversionService
) : AtolPlatformKKMCommandImplementation {

    override val description: String = "OpenReceipt"


    /**
     * Compares only the first two dot-separated numbers: "5.16" and "6.0" pass, "5.9" fails
     * because 9 < 16, and a single segment such as "5" returns false; a non-numeric segment makes
     * toInt throw NumberFormatException.
     */
    private fun isVersion5_16OrAbove(version: String): Boolean {
        val parts = version.split(".").map { it.toInt() }
        if (parts.size < 2) {
            return false
        }
        return when {
            parts[0] > 5 -> true
            parts[0] < 5 -> false
            else -> parts[1] >= 16
        }
    }

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()

        fptr.setParam(65545, when (type) {
            KkmDriverReceiptType.SELL -> 1
            KkmDriverReceiptType.RETURN_SELL -> 2
        })

        if (customerContactValue != null && contactMethodValidatorService.isValidContact(customerContactValue)) {
            fptr.setParam(1008, customerContactValue)

            if (!forcePrintCheck) {
                fptr.setParam(65572, true)
            }
            if (wlSite != null) {
                val configurationVersion = context.getOrNull<String>("configurationVersion")
                // A missing version counts as unsuitable, so parameters 1125 and 1187 are skipped.
                val isVersionSuitable = configurationVersion?.let { isVersion5_16OrAbove(it) } ?: false
                if (isVersionSuitable) {
                    fptr.setParam(1125, 1)
                    fptr.setParam(1187, wlSite)
                }
            }
        }

        // This also applies when the contact is null or rejected; it never conflicts with the
        // contact branch, which writes true only when forcePrintCheck is false.
        if (forcePrintCheck) {
            fptr.setParam(65572, false)
        }

        lowLevel.requireOk(fptr.openReceipt())
    }
}
