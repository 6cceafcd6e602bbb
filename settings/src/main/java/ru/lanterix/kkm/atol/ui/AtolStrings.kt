package ru.lanterix.kkm.atol.ui

import org.jetbrains.compose.resources.getString

/**
 * ATOL messages for code outside compositions, such as exception messages of the desktop service.
 */
object AtolStrings {
    suspend fun atolDriverMissing(): String = getString(Res.string.atol_driver_missing)

    suspend fun kktSerialMismatch(): String = getString(Res.string.kkt_serial_mismatch)
}
