/*
 * Converts an integer device error code into a CommonException with a source tag and a message
 * key, so callers report device failures through one exception type.
 */
package ru.lanterix.kkm.desktop.driver.atol

import ru.lanterix.kkm.desktop.driver.atol.support.CommonException

/**
 * The source parameter defaults to "order", but atolDescription has no default and comes after it,
 * so a caller that omits source must pass atolDescription by name. atolDescription is only passed
 * on for unmapped codes: 999 yields unknownAtolError with that text, while mapped codes drop it.
 */
internal fun atolException(errorCode: Int, source: String = "order", atolDescription: String) = when (errorCode) {
    // Some keys cover several codes: 1 and 2 both give noConnection, and 68 and 141 both give
    // shiftExpired.
    1 -> CommonException(source, "noConnection")
    2 -> CommonException(source, "noConnection")
    44 -> CommonException(source, "noPaper")
    45 -> CommonException(source, "coverOpened")
    68 -> CommonException(source, "shiftExpired")
    73 -> CommonException(source, "deniedInClosedShift")
    80 -> CommonException(source, "noCash")
    82 -> CommonException(source, "deniedInOpenedReceipt")
    120 -> CommonException(source, "fiscalDriveExpired")
    121 -> CommonException(source, "fiscalDriveArchiveOverflow")
    136 -> CommonException(source, "fnCryptoHasExpired")
    137 -> CommonException(source, "fiscalDriveResourceOverflow")
    141 -> CommonException(source, "shiftExpired")
    143 -> CommonException(source, "invalidTaxationType")
    166 -> CommonException(source, "fiscalDriveNotFound")
    else -> CommonException(source, "unknownAtolError", atolDescription)
}
