package ru.lanterix.kkm.desktop.driver.atol.command

/**
 * Whether a correction is made on the cashier's own initiative or by a tax authority prescription.
 */
enum class AtolPlatformCorrectionType {
    Self,
    Prescripted,
}
