/*
 * Models a correction receipt that also carries the list of receipt items it covers, and adds only
 * that list to the fields kept by KkmDriverCorrection.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import java.math.BigDecimal
import java.time.LocalDate

/**
 * Every argument except itemArray is handed unchanged, in the same order, to KkmDriverCorrection;
 * only itemArray is declared as a property here, while cash, card, prepaid, credit and cashierINN
 * may be null.
 */
class KkmDriverOrderCorrection(
    val itemArray: List<KkmDriverReceiptItem>,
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
    receiptElectronically: Boolean,
) : KkmDriverCorrection(
    receiptType,
    correctionType,
    taxationType,
    correctionDescription,
    correctionDate,
    prescriptionNumber,
    cash,
    card,
    prepaid,
    credit,
    cashierName,
    cashierINN,
    receiptElectronically,
)
