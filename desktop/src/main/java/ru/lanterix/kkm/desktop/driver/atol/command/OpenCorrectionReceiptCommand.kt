/*
 * Opens a correction receipt on the fiscal device through the fptr handle from the low-level
 * layer. The constructor values are written as numbered parameters in a fixed order. The three
 * correction-basis fields are set first, and utilFormTlv forms them into a TLV block. That block
 * is read back as bytes and passed on. Only then are the correction kind, receipt kind, print flag
 * and optional taxation set before openReceipt is called.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverCorrectionTaxationType

class OpenCorrectionReceiptCommand(
    private val printOnCheckTape: Boolean,
    private val receiptType: AtolPlatformCorrectionReceiptType,
    private val taxationType: KkmDriverCorrectionTaxationType,
    private val correctionType: AtolPlatformCorrectionType,
    private val correctionDescription: String,
    private val correctionDate: LocalDate,
    private val prescriptionNumber: String,
) : AtolPlatformKKMCommandImplementation {

    /**
     * Maps the taxation type to the value written to parameter 1055; DEFAULT yields null, and the
     * caller then leaves 1055 unset.
     */
    private fun taxationParam(type: KkmDriverCorrectionTaxationType): Int? = when (type) {
        KkmDriverCorrectionTaxationType.DEFAULT -> null
        KkmDriverCorrectionTaxationType.OSN -> 1
        KkmDriverCorrectionTaxationType.USN_INCOME -> 2
        KkmDriverCorrectionTaxationType.USN_INCOME_OUTCOME -> 4
        KkmDriverCorrectionTaxationType.ESN -> 16
        KkmDriverCorrectionTaxationType.PATENT -> 32
    }

    override val description: String = "OpenCorrectionReceipt"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()

        // Correction basis fields are packed into a TLV block, then passed as tag 1174
        fptr.setParam(1177, correctionDescription)
        // The date becomes midnight in the JVM default time zone, so the same LocalDate gives a
        // different instant on hosts with different zone settings.
        fptr.setParam(1178, Date.from(correctionDate.atStartOfDay(ZoneId.systemDefault()).toInstant()))
        fptr.setParam(1179, prescriptionNumber)
        lowLevel.requireOk(fptr.utilFormTlv())

        // This read must follow utilFormTlv, since the block it returns is built from the three
        // parameters set just above.
        val correctionInfo = fptr.getParamByteArray(65624)
        // Self writes 0 and any other correction type writes 1.
        fptr.setParam(1173, if (correctionType == AtolPlatformCorrectionType.Self) 0 else 1)
        fptr.setParam(1174, correctionInfo)
        fptr.setParam(65545, when (receiptType) {
            AtolPlatformCorrectionReceiptType.SellCorrection -> 7
            AtolPlatformCorrectionReceiptType.SellReturnCorrection -> 8
        })
        // Inverted flag: printOnCheckTape true writes false to 65572, and false writes true.
        fptr.setParam(65572, !printOnCheckTape)
        taxationParam(taxationType)?.also { fptr.setParam(1055, it) }

        lowLevel.requireOk(fptr.openReceipt())
    }
}
