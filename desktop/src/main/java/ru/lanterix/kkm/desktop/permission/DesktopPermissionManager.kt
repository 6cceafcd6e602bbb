/*
 * On desktop, notification permission always reads as granted: a flow that emits true once, then
 * completes.
 */
package ru.lanterix.kkm.desktop.permission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.lanterix.kkm.domain.permission.PermissionManager

class DesktopPermissionManager : PermissionManager {

    override fun notificationGranted(): Flow<Boolean> = flowOf(true)

}
