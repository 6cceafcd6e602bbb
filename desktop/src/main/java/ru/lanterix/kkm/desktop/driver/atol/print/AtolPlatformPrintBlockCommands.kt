package ru.lanterix.kkm.desktop.driver.atol.print

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandImplementation

/**
 * Result of [AtolPlatformPrintBlockPrinter.build].
 *
 * @property commands Ordered list of KKM instructions built from the input blocks.
 * @property needsPrinting `true` when at least one text, image or QR code block was added.
 */
data class AtolPlatformPrintBlockCommands(
    val commands: List<AtolPlatformKKMCommandImplementation>,
    val needsPrinting: Boolean,
)
