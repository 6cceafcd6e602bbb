/*
 * Serializable correction kinds; renaming a constant changes its encoded form.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
enum class KkmDriverCorrectionType {
    SELF, PRESCRIPTED
}
