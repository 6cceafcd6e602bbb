/*
 * Describes a correction receipt that adds one total sum and an optional tax rate value. All other
 * fields go unchanged to the KkmDriverCorrection base class.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import java.math.BigDecimal
import java.time.LocalDate

/**
 * Only sum and taxRateValue become properties of this class. The other constructor parameters are
 * forwarded by name to the base constructor, so any properties they produce come from
 * KkmDriverCorrection.
 */
class KkmDriverSumCorrection(
    val sum: BigDecimal,
    val taxRateValue: BigDecimal?,
    receiptType: KkmDriverCorrectionReceiptType,
    correctionType: KkmDriverCorrectionType,
    taxationType: KkmDriverCorrectionTaxationType,
    correctionDescription: String,
    correctionDate: LocalDate,
    prescriptionNumber: String,
    cash: BigDecimal?,
    card: BigDecimal?,
    prepaid: BigDecimal?,
    credit: BigDecimal?,
    cashierName: String,
    cashierINN: String?,
    receiptElectronically: Boolean
) : KkmDriverCorrection(
    receiptType = receiptType,
    correctionType = correctionType,
    taxationType = taxationType,
    correctionDescription = correctionDescription,
    correctionDate = correctionDate,
    prescriptionNumber = prescriptionNumber,
    cash = cash,
    card = card,
    prepaid = prepaid,
    credit = credit,
    cashierName = cashierName,
    cashierINN = cashierINN,
    receiptElectronically = receiptElectronically
)
