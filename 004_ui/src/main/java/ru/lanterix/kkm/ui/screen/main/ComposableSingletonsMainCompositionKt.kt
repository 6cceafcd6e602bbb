package ru.lanterix.kkm.ui.screen.main

import androidx.compose.runtime.Composable
import ru.lanterix.kkm.ui.screen.main.model.ServiceStatus

/**
 * Holds each preview composable as a single shared instance, so the lambdas are created once
 * instead of on every recomposition.
 */
internal object ComposableSingletonsMainCompositionKt {
    val `lambda$1872270890`: @Composable () -> Unit = {
        MainComposition(
            serialNumber = "1006025277011242",
            ip = "192.168.0.0",
        )
    }
    /**
     * Each entry renders MainComposition in one ServiceStatus, supplying only the error text that
     * status displays.
     */
    val `lambda$76001167`: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.WARN_NOTIFICATION,
        )
    }
    val `lambda$-1213987485`: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_NOTIFICATION,
        )
    }
    val `lambda$165627632`: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.STARTING,
        )
    }
    val `lambda$1430023657`: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_SUPPORT,
            errorDescription = "Error description.",
        )
    }
    val `lambda$36231081`: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_RESTART,
            errorName = "Error name",
        )
    }
    val `lambda$-1312608437`: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_CONFIG_RESTART,
            errorDescription = "Error description.",
        )
    }
    val `lambda$-1194236473`: @Composable () -> Unit = {
        MainComposition(
            serviceStatus = ServiceStatus.ERROR_TRYING,
            errorDescription = "Error description.",
        )
    }
    /**
     * Custom-device case: progress and leave request off, with factory id and host filled in.
     */
    val `lambda$-20512324`: @Composable () -> Unit = {
        MainComposition(
            leaveRequestVisibility = false,
            serialNumber = "1006025277011242",
            ip = "192.168.0.0",
        )
    }
}
