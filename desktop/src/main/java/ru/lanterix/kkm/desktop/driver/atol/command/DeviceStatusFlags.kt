/*
 * Holds three yes/no facts about fiscal state and the presence of the fiscal storage.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

data class DeviceStatusFlags(
    val fiscal: Boolean,
    val fnFiscal: Boolean,
    val fnPresent: Boolean,
)
