package ru.lanterix.kkm.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * Counts releases and calls onClick after count releases, each no more than interval after the
 * previous one.
 */
class MultipleClickNode(
    var onClick: () -> Unit,
    var count: Int,
    var interval: Duration
) : PointerInputModifierNode, Modifier.Node() {
    private var counter: Int = 0
    private var lastClickMark: TimeSource.Monotonic.ValueTimeMark? = null

    /**
     * Опускание на экран -> Подъем с экрана
     */
    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        // Final pass runs after children have handled the event, so the release is counted
        // regardless of what they consumed.
        if (pass == PointerEventPass.Final && pointerEvent.type == PointerEventType.Release) {
            click()
        }
    }

    /**
     * Увеличиваем счетчик кликов; если с прошлого клика прошло больше [interval], счет начинается заново.
     * При достижении [count] кликов вызывается [onClick]
     */
    private fun click() {
        counter++

        val lastMark = lastClickMark
        // The first release only starts the timer, unless it is already enough clicks.
        if (lastMark == null) {
            lastClickMark = TimeSource.Monotonic.markNow()
            if (counter < count) return
        }

        val nowMark = TimeSource.Monotonic.markNow()
        val difference = nowMark - (lastMark ?: nowMark)
        lastClickMark = nowMark

        // A gap longer than interval starts a new series, and this release counts as its first
        // click.
        if (difference > interval) {
            counter = 1
            return
        }

        // Resetting both fields after firing means the next release starts a fresh series. For
        // example, with count 3 and interval 300 ms, releases at 0, 200 and 450 ms fire once.
        if (counter >= count) {
            counter = 0
            lastClickMark = null

            onClick()
        }
    }

    override fun onCancelPointerInput() {
    }
}
