/*
 * Groups what is known about a connected device. Only the serial number and the three fiscal flags
 * are always set.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

data class DeviceStatus(
    val serialNumber: String,
    val modelName: String?,
    val firmwareVersion: String?,
    val receiptLineLength: Int?,
    val isFiscalDevice: Boolean,
    val isFiscalFn: Boolean,
    val isFnPresent: Boolean,
)
