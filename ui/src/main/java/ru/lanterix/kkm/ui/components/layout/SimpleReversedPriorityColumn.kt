/*
 * Stacks its children vertically, giving height priority to the last child instead of the first.
 * Children are measured bottom-up against a shrinking height budget, then placed top-down in their
 * declared order.
 */
package ru.lanterix.kkm.ui.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastMap

@Composable
fun SimpleReversedPriorityColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The policy captures no changing state, so one instance is created and kept across
    // recompositions.
    val measurePolicy = remember {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                var maxHeightLeft = constraints.maxHeight

                // Children are measured from last to first, so the later ones get space first
                // and the earlier ones only receive the height that is left over.
                val placeables = measurables.asReversed().fastMap { measurable ->
                    val placeable = measurable.measure(
                        constraints.copy(
                            minHeight = 0,
                            maxHeight = maxHeightLeft,
                        )
                    )
                    // With maxHeight 500 and children wanting 300, 200 and 100, the last gets 100,
                    // the middle 200, and the first at most 200.
                    maxHeightLeft -= placeable.height
                    placeable
                }.asReversed()

                // The layout always claims the full maximum size, whatever the children use.
                return layout(
                    constraints.maxWidth,
                    constraints.maxHeight,
                ) {
                    var placeY = 0
                    // Placed in original order, each directly below the previous one.
                    placeables.fastForEach { placeable ->
                        placeable.placeRelative(0, placeY)
                        placeY += placeable.height
                    }
                }
            }
        }
    }

    Layout(content, modifier, measurePolicy)
}
