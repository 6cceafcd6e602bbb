/*
 * Declares a contract that reports notification permission state as a boolean flow.
 */
package ru.lanterix.kkm.domain.permission

import kotlinx.coroutines.flow.Flow

interface PermissionManager {
    fun notificationGranted(): Flow<Boolean>
}
