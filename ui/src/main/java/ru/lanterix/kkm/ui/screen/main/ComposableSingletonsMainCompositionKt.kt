/*
 * Holds ready-made composable lambdas that each call MainComposition with a different set of
 * arguments, one per service status or layout variant. Each lambda passes only the arguments it
 * changes and leaves the rest to MainComposition's defaults, so changing a default there changes
 * every variant here. The object is internal, so these lambdas are reachable only inside this
 * module.
 */
package ru.lanterix.kkm.ui.screen.main

import androidx.compose.runtime.Composable
import ru.lanterix.kkm.ui.screen.main.model.ServiceStatus

internal object ComposableSingletonsMainCompositionKt {
    /**
     * Sets only the serial number and IP, so the service status comes from MainComposition's
     * default.
     */
    val defaultPreview: @Composable () -> Unit = {
        MainComposition(
            serialNumber = "1006025277011242",
            ip = "192.168.0.0",
        )
    }
    val warnNotificationPreview: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.WARN_NOTIFICATION,
        )
    }
    val errorNotificationPreview: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_NOTIFICATION,
        )
    }
    val startingPreview: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.STARTING,
        )
    }
    val errorSupportPreview: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_SUPPORT,
            errorDescription = "Error description.",
        )
    }
    /**
     * ERROR_RESTART is the one error variant given errorName rather than errorDescription.
     */
    val errorRestartPreview: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_RESTART,
            errorName = "Error name",
        )
    }
    val errorConfigRestartPreview: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_CONFIG_RESTART,
            errorDescription = "Error description.",
        )
    }
    val errorTryingPreview: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_TRYING,
            errorDescription = "Error description.",
        )
    }
    /**
     * Uses the same serial number and IP as defaultPreview, with leaveRequestVisibility set to
     * false.
     */
    val withoutLeaveRequestPreview: @Composable () -> Unit = {
        MainComposition(
            leaveRequestVisibility = false,
            serialNumber = "1006025277011242",
            ip = "192.168.0.0",
        )
    }
}
