/*
 * Adds a multi-tap gesture: the modifier function wraps the callback, tap count and interval in an
 * element that builds and updates a MultipleClickNode.
 */
package ru.lanterix.kkm.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Calls [onMultipleClick] after [times] taps, each no later than [interval] after the previous one.
 * @see MultipleClickNode
 */
fun Modifier.multipleClick(
    times: Int,
    interval: Duration = 300.milliseconds,
    onMultipleClick: () -> Unit,
): Modifier = this then MultipleClickElement(onMultipleClick, times, interval)

private data class MultipleClickElement(
    val onClick: () -> Unit,
    val count: Int,
    val interval: Duration,
) : ModifierNodeElement<MultipleClickNode>() {
    override fun create() = MultipleClickNode(onClick, count, interval)

    // The existing node is updated in place rather than recreated, so whatever it holds between
    // taps survives recomposition. Because the element is a data class, it also compares onClick,
    // so a new lambda triggers this update.
    override fun update(node: MultipleClickNode) {
        node.onClick = onClick
        node.count = count
        node.interval = interval
    }
}
