package ru.lanterix.kkm.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.coroutineScope

/**
 * Запрещает разделение событий касания: пока активно одно касание,
 * изменения остальных касаний поглощаются.
 */
fun Modifier.disableSplitMotionEvents(): Modifier = pointerInput(Unit) {
    // Initial pass sees each change before any child, so a change consumed here reaches children
    // already consumed.
    coroutineScope {
        // Индекс активного касания, -1 - касания нет
        var globalPointerId = -1L
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // Первым изменения достигнут ближайшего к корню компонента
                for (change in event.changes) {
                    // Only the first pointer to go down while none is tracked becomes the active
                    // one. A second finger that goes down meanwhile is consumed until the first
                    // lifts.
                    if (change.pressed && globalPointerId == -1L) {
                        // ACTION_DOWN
                        globalPointerId = change.id.value
                    } else if (!change.pressed && globalPointerId == change.id.value) {
                        // ACTION_UP
                        globalPointerId = -1L
                    } else if (change.id.value != globalPointerId && globalPointerId != -1L) {
                        // Поглощаем события остальных касаний
                        change.consume()
                    }
                }
            }
        }
    }
}
