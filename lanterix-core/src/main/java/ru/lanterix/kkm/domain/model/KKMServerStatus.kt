/*
 * Sealed set of server statuses; each failure variant keeps the causing Throwable so callers can
 * report why.
 */
package ru.lanterix.kkm.domain.model

sealed interface KKMServerStatus {
    data object Active : KKMServerStatus
    data object Inactive : KKMServerStatus
    data object Starting : KKMServerStatus
    data class Failed(val reason: Throwable) : KKMServerStatus
    data class FailedToStart(val reason: Throwable) : KKMServerStatus
    data class Misconfigured(val reason: Throwable) : KKMServerStatus
    /**
     * Besides the cause, it stores the attempt number and the attempts total exactly as the caller
     * supplies them.
     */
    data class TryingToStart(
        val reason: Throwable,
        val attemptNumber: Int,
        val attempts: Int
    ) : KKMServerStatus

    /**
     * A status object, distinct from the exception class of the same name in the exception
     * package.
     */
    data object NotificationPermissionNotGranted : KKMServerStatus
}
