/*
 * Registers one receipt item on the fiscal device. execute derives the marking payload, unit code
 * and payment object from the item's selling type, fills the fptr parameters and calls
 * registration. For marked items on FFD 1.2 or later, it first runs the device's begin, poll and
 * accept validation sequence, and the value that sequence returns is sent again with the marking
 * at registration. Both stages write to the same fptr, so validation finishes before the item
 * parameters are set, and the marking parameters are then rewritten for registration.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import kotlinx.coroutines.delay
import ru.atol.drivers10.fptr.IFptr
import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptItem
import ru.lanterix.kkm.desktop.driver.atol.support.GuestOrderItemSaleMethod
import ru.lanterix.kkm.service.common.model.CheckIndustryAttribute

class RegisterItemCommand(
    private val item: KkmDriverReceiptItem,
    private val conversionService: AtolPlatformKKMConversionService,
) : AtolPlatformKKMCommandImplementation {
    override val description: String = "RegisterItem:${item.name}"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        val fptr = lowLevel.fptr()
        // A missing ffdVersion counts as 0, so every FFD 1.2 branch is skipped and paymentObject
        // returns 1.
        val ffdVersion = context.getOrNull<Int>("ffdVersion") ?: 0
        val measurementUnitCode = item.measurementUnit()
        val markingPayload = item.markingPayload()
        // The -1 default survives only when validation does not run; in those cases
        // applyMarkingCodeForRegistration either returns early or skips the field it would go
        // into.
        var markingValidationResult = -1L

        // Marking codes are validated before registration only for FFD 1.2 and later
        if (markingPayload.marking != null && ffdVersion >= 120) {
            markingValidationResult = beginMarkingCodeValidation(
                lowLevel = lowLevel,
                fptr = fptr,
                measurementUnit = measurementUnitCode,
                quantity = item.quantity.toDouble(),
                markingPayload = markingPayload,
            )
        }

        // Marked items are counted on every FFD version, including those where no validation ran.
        markingPayload.marking?.let {
            context.incItemMarkingCount()
        }

        applyIndustryDetails(
            fptr = fptr,
            ffdVersion = ffdVersion,
            markingPayload = markingPayload,
            industryAttribute = item.industryAttribute,
        )
        fptr.setParam(65631, item.name)
        fptr.setParam(65632, item.price.toString())
        fptr.setParam(65633, item.quantity.toDouble())
        // taxValue is cut to an Int before conversion, and a null value is passed on as null.
        fptr.setParam(65569, conversionService.taxType(item.taxValue?.toInt()))
        fptr.setParam(65562, item.totalAbsoluteDiscount.toString())
        fptr.setParam(65851, measurementUnitCode)
        // 1212: payment object tag
        fptr.setParam(
            1212,
            item.paymentObject(ffdVersion = ffdVersion),
        )
        // Validation left its own marking parameters on this fptr, so they are rewritten here with
        // the values registration expects.
        applyMarkingCodeForRegistration(
            fptr = fptr,
            ffdVersion = ffdVersion,
            marking = markingPayload.marking,
            itemStatus = markingPayload.itemStatus,
            markingValidationResult = markingValidationResult,
        )
        // registration consumes every parameter set above on this fptr.
        lowLevel.requireOk(fptr.registration())
    }

    /**
     * Runs begin, status polling, an offline error check and accept. It returns the device value
     * produced by acceptMarkingCode, or throws.
     */
    private suspend fun beginMarkingCodeValidation(
        lowLevel: AtolPlatformKKMLowLevel,
        fptr: IFptr,
        measurementUnit: Int,
        quantity: Double,
        markingPayload: MarkingPayload,
    ): Long {
        val marking = markingPayload.marking ?: return -1L
        fptr.setParam(65826, 256)
        fptr.setParam(65760, marking.toByteArray(Charsets.UTF_8))
        fptr.setParam(65846, markingPayload.itemStatus)
        fptr.setParam(65852, 0)
        // For beer on tap, quantity and unit also go to validation, because the amount is part of
        // what is checked.
        if (markingPayload.isBeerOnTap) {
            fptr.setParam(65633, quantity)
            fptr.setParam(65851, measurementUnit)
        }
        if (markingPayload.isBeerOnTap || markingPayload.isMarkingGtin) {
            fptr.setParam(65871, true)
            fptr.setParam(65845, false)
        }

        val beginValidationResult = fptr.beginMarkingCodeValidation()
        // A failed begin cancels the pending validation before the result is handed to requireOk.
        if (fptr.errorCode() == 401 || beginValidationResult != IFptr.LIBFPTR_OK) {
            fptr.cancelMarkingCodeValidation()
            lowLevel.requireOk(beginValidationResult)
        }

        // Poll the validation status a limited number of times
        val maxAttempts = 30
        var attempts = 0
        while (attempts < maxAttempts) {
            fptr.getMarkingCodeValidationStatus()
            if (fptr.getParamBool(65850)) {
                break
            }
            delay(MARKING_VALIDATION_POLL_DELAY_MS)
            attempts++
        }

        val offlineValidationError = fptr.getParamInt(65848)
        // A non-zero value cancels validation and throws the device's current error as the
        // converted exception.
        if (offlineValidationError != 0L) {
            fptr.cancelMarkingCodeValidation()
            throw conversionService.toException(fptr.errorCode(), fptr.errorDescription())
        }

        return acceptMarkingCode(lowLevel, fptr)
    }

    /**
     * On the first successful accept, it returns parameter 65847. Otherwise it reads 65886,
     * retries once and returns that value if the retry succeeds. If both attempts fail, it
     * declines the code and passes the failing result to requireOk.
     */
    private fun acceptMarkingCode(
        lowLevel: AtolPlatformKKMLowLevel,
        fptr: IFptr,
    ): Long {
        var acceptResult = fptr.acceptMarkingCode()
        if (acceptResult == IFptr.LIBFPTR_OK) {
            return fptr.getParamInt(65847)
        }

        val offlineValidationResult = fptr.getParamInt(65886)
        acceptResult = fptr.acceptMarkingCode()
        if (acceptResult == IFptr.LIBFPTR_OK) {
            return offlineValidationResult
        }

        fptr.declineMarkingCode()
        lowLevel.requireOk(acceptResult)
        error("unreachable")
    }

    /**
     * The two blocks are independent. A marked beer or GTIN item on FFD 1.2 or later that also has
     * an industryAttribute calls setIndustryInfo twice, and the second call overwrites 1260 with
     * the item's own attribute. Without a marking, nothing is set.
     */
    private fun applyIndustryDetails(
        fptr: IFptr,
        ffdVersion: Int,
        markingPayload: MarkingPayload,
        industryAttribute: CheckIndustryAttribute?,
    ) {
        if (markingPayload.marking != null && (markingPayload.isBeerOnTap || markingPayload.isMarkingGtin)) {
            if (ffdVersion >= 120) {
                fptr.setIndustryInfo(
                    foivId = MARKING_HORECA_FOIV_ID,
                    date = MARKING_HORECA_DOC_DATE,
                    number = MARKING_HORECA_DOC_NUMBER,
                    value = MARKING_HORECA_INDUSTRY_ATTRIBUTE,
                )
            } else {
                // Before FFD 1.2, the horeca data is sent as one fixed string instead of a TLV.
                fptr.setParam(1191, MARKING_HORECA_FFD_105)
            }
        }

        if (markingPayload.marking != null && ffdVersion >= 120 && industryAttribute != null) {
            fptr.setIndustryInfo(
                foivId = industryAttribute.foivId,
                date = industryAttribute.documentDate,
                number = industryAttribute.documentNumber,
                value = industryAttribute.value,
            )
        }
    }

    /**
     * Builds a TLV from the four values with utilFormTlv and throws the converted device error if
     * that fails. Otherwise it stores the formed bytes as parameter 1260.
     */
    private fun IFptr.setIndustryInfo(
        foivId: String,
        date: String,
        number: String,
        value: String,
    ) {
        setParam(1262, foivId)
        setParam(1263, date)
        setParam(1264, number)
        setParam(1265, value)
        if (utilFormTlv() != IFptr.LIBFPTR_OK) {
            throw conversionService.toException(errorCode(), errorDescription())
        }
        // Formed TLV is passed as the industry requisite
        setParam(1260, getParamByteArray(65624))
    }

    private fun applyMarkingCodeForRegistration(
        fptr: IFptr,
        ffdVersion: Int,
        marking: String?,
        itemStatus: Int,
        markingValidationResult: Long,
    ) {
        // Unmarked items skip all marking parameters.
        if (marking == null) {
            return
        }
        fptr.setParam(65760, marking)
        fptr.setParam(65826, 0)
        fptr.setParam(
            65852,
            0,
        )
        if (ffdVersion >= 120) {
            // The same item status as sent to validation.
            fptr.setParam(65846, itemStatus)
            fptr.setParam(65886, markingValidationResult)
        }
    }

    /**
     * When the item is beer on tap or a marking-required item with a GTIN, the GTIN replaces the
     * marking string. Example: requiredMarking with gtin null gives isMarkingGtin false, so the
     * plain marking is used. A beer-on-tap item with gtin null gives a null marking, so it is
     * neither validated nor counted.
     */
    private fun KkmDriverReceiptItem.markingPayload(): MarkingPayload {
        val isBeerOnTap = sellingType == GuestOrderItemSaleMethod.exciseGTINImpartible ||
            sellingType == GuestOrderItemSaleMethod.exciseGTINPartibleRequiredWeightInput
        val isMarkingGtin = (sellingType == GuestOrderItemSaleMethod.requiredMarking ||
            sellingType == GuestOrderItemSaleMethod.exciseRequiredMarking) &&
            gtin != null
        val payloadMarking = if (isBeerOnTap || isMarkingGtin) {
            gtin
        } else {
            marking
        }

        return MarkingPayload(
            marking = payloadMarking,
            isBeerOnTap = isBeerOnTap,
            isMarkingGtin = isMarkingGtin,
        )
    }

    /**
     * This code goes both to registration and, for beer on tap, to validation.
     */
    private fun KkmDriverReceiptItem.measurementUnit(): Int =
        when (sellingType) {
            GuestOrderItemSaleMethod.partibleRequiredWeightInput -> 11
            GuestOrderItemSaleMethod.exciseGTINImpartible,
            GuestOrderItemSaleMethod.exciseGTINPartibleRequiredWeightInput,
            -> 41
            else -> 0
        }

    private fun KkmDriverReceiptItem.paymentObject(ffdVersion: Int): Int {
        // Before FFD 1.2, every item gets payment object 1 whatever its selling type.
        if (ffdVersion < 120) {
            return 1
        }
        return when (sellingType) {
            GuestOrderItemSaleMethod.exciseGTINImpartible,
            GuestOrderItemSaleMethod.exciseGTINPartibleRequiredWeightInput,
            -> 30
            GuestOrderItemSaleMethod.exciseImpartible -> 2
            GuestOrderItemSaleMethod.exciseRequiredMarking -> 31
            GuestOrderItemSaleMethod.requiredMarking -> 33
            else -> 1
        }
    }

    private data class MarkingPayload(
        val marking: String?,
        val isBeerOnTap: Boolean,
        val isMarkingGtin: Boolean,
    ) {
        /** Item status sent with the marking, both to validation and to registration. */
        val itemStatus: Int get() = if (isBeerOnTap) 2 else 1
    }

    companion object {
        private const val MARKING_HORECA_INDUSTRY_ATTRIBUTE = "mode=horeca"
        private const val MARKING_HORECA_FFD_105 = "crpt=mrk&mode=horeca&m=0"
        private const val MARKING_HORECA_FOIV_ID = "030"
        private const val MARKING_HORECA_DOC_DATE = "26.03.2022"
        private const val MARKING_HORECA_DOC_NUMBER = "477"
        /**
         * Delay between validation status polls.
         */
        private const val MARKING_VALIDATION_POLL_DELAY_MS = 200L
    }
}
