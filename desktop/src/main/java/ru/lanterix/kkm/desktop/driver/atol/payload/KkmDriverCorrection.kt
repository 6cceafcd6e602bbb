/*
 * Immutable set of correction inputs: receipt, correction and taxation kinds, description, date,
 * prescription number, optional amounts by payment form, and cashier details.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import java.math.BigDecimal
import java.time.LocalDate

/**
 * Open and not a data class, so it can be subclassed and instances compare by identity.
 */
open class KkmDriverCorrection(
    val receiptType: KkmDriverCorrectionReceiptType,
    val correctionType: KkmDriverCorrectionType,
    val taxationType: KkmDriverCorrectionTaxationType,
    val correctionDescription: String,
    val correctionDate: LocalDate,
    val prescriptionNumber: String,
    val cash: BigDecimal?,
    val card: BigDecimal?,
    val prepaid: BigDecimal?,
    val credit: BigDecimal?,
    val cashierName: String,
    val cashierINN: String?,
    val receiptElectronically: Boolean
)
