/*
 * Gives a read block typed accessors for numbered device settings, each forwarding straight to the
 * low-level reader. The optional helper lets a single read fail without ending the whole block.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class ReadSettingsScope(
    private val lowLevel: AtolPlatformKKMLowLevel,
) {

    fun bool(param: Int): Boolean = lowLevel.readBoolSetting(param)

    fun int(param: Int): Int = lowLevel.readIntegerSetting(param)

    fun string(param: Int): String = lowLevel.readStringSetting(param)

    // Returns null instead of propagating any failure raised while reading
    fun <T> optional(block: ReadSettingsScope.() -> T): T? =
        runCatching { block() }.getOrNull()

}
