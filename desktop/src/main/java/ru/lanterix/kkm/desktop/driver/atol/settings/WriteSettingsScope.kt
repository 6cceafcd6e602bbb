/*
 * Forwards each typed write to the low-level writer and records that a write happened, which
 * writeSettings checks before committing.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class WriteSettingsScope(
    private val lowLevel: AtolPlatformKKMLowLevel,
) {
    /**
     * Set only after a write call returns, so a write that throws leaves it unchanged.
     */
    var hasWrites: Boolean = false
        private set

    fun bool(param: Int, value: Boolean) {
        lowLevel.writeBoolSetting(param, value)
        hasWrites = true
    }

    fun int(param: Int, value: Int) {
        lowLevel.writeIntegerSetting(param, value)
        hasWrites = true
    }

    fun string(param: Int, value: String) {
        lowLevel.writeStringSetting(param, value)
        hasWrites = true
    }

}
