/*
 * Immutable state holding a message and an in-progress flag; the defaults give empty text and not
 * in progress.
 */
package ru.lanterix.kkm.ui.screen.cancellation.model

data class CancellationState(
    val message: String = "",
    val inProgress: Boolean = false
)
