/*
 * Holds, as one kotlinx-serializable value, device and fiscal status flags plus a list of taxation
 * types.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable
import ru.lanterix.kkm.desktop.driver.atol.support.KkmDeviceTaxationType

/**
 * Every property lacks a default, so decoding input that omits any key fails.
 */
@Serializable
data class KkmDriverInformation(

    val receivedDeviceInfo: Boolean,
    val isFiscalDevice: Boolean,
    val isFiscalFN: Boolean,
    val isFNPresent: Boolean,

    val checkTaxationTypes: Boolean,
    val taxationTypes: List<KkmDeviceTaxationType>,

    val checkCash: Boolean,
)
