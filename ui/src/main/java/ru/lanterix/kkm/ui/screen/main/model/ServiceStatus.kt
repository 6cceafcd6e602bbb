/*
 * Lists the states the main screen can show; withServerStatus never yields WARN_NOTIFICATION.
 */
package ru.lanterix.kkm.ui.screen.main.model

import androidx.compose.runtime.Immutable

@Immutable
enum class ServiceStatus {
    ACTIVE,
    STARTING,
    ERROR_RESTART,
    ERROR_CONFIG_RESTART,
    ERROR_TRYING,
    ERROR_SUPPORT,
    ERROR_NOTIFICATION,
    WARN_NOTIFICATION
}
