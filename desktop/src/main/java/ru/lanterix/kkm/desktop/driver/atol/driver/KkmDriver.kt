/*
 * Declares three suspending operations with no default bodies; only deviceInfo returns a value, a
 * KkmDriverDeviceInfo.
 */
package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverDeviceInfo

interface KkmDriver {

    suspend fun testCheck()

    suspend fun disconnect()

    suspend fun deviceInfo(): KkmDriverDeviceInfo

}
