/*
 * Printer usage modes; toBoolean collapses them to whether a printer is used at all.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

import kotlinx.serialization.Serializable

@Serializable
enum class PrinterSettings {
    NOT_USE,
    USE_WITH_PRINTING,
    USE_WITHOUT_PRINTING;

    /**
     * Both USE modes yield true, whether or not they print.
     */
    fun toBoolean(): Boolean = when(this) {
        NOT_USE                  -> false
        USE_WITH_PRINTING        -> true
        USE_WITHOUT_PRINTING     -> true
    }
}
