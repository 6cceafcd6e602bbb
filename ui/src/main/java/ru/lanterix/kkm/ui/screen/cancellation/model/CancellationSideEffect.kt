/*
 * A sealed effect type whose only case is Back, so a single when branch covers every effect.
 */
package ru.lanterix.kkm.ui.screen.cancellation.model

sealed interface CancellationSideEffect {
    object Back : CancellationSideEffect
}
