package ru.lanterix.kkm.desktop.driver.atol.command

/**
 * Receipt type of a correction receipt, as OpenCorrectionReceiptCommand sends it to the device.
 */
enum class AtolPlatformCorrectionReceiptType {
    SellCorrection,
    SellReturnCorrection,
}
