/*
 * Builds a Compose shape whose top and bottom edges are quadratic waves. One path runs a wave left
 * to right along the top, then back right to left along the bottom, and is intersected with the
 * size rectangle.
 */
package ru.lanterix.kkm.ui.components.card

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.ceil

class WavyShape(
    private val period: Dp,
    private val amplitude: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()
        val wavyPath = Path()
        val periodPx: Float
        val amplitudePx: Float
        with(density) {
            periodPx = period.toPx()
            amplitudePx = amplitude.toPx()
        }
        // Each quadratic segment spans half a period. Its control point sits twice the amplitude
        // off the baseline, so the curve peaks at one amplitude. Starting at y = amplitude, the
        // top wave swings between 0 and 2×amplitude.
        val hp = periodPx / 2
        // Wave along the top edge, left to right
        wavyPath.moveTo(-hp / 2, amplitudePx)
        // Width 100 and hp 20 give ceil(6) = 6 segments from x = -10 to 110, overshooting both
        // sides.
        repeat(ceil(size.width / hp + 1).toInt()) { i ->
            wavyPath.relativeQuadraticTo(
                dx1 = hp / 2,
                dy1 = amplitudePx * 2f * if (i % 2 == 0) 1 else -1,
                dx2 = hp,
                dy2 = 0f,
            )
        }
        // Wave along the bottom edge, right to left
        wavyPath.lineTo(size.width + hp / 2, size.height - amplitudePx)
        repeat(ceil(size.width / hp + 1).toInt()) { i ->
            wavyPath.relativeQuadraticTo(
                dx1 = -hp / 2,
                dy1 = amplitudePx * 2f * if (i % 2 == 0) 1 else -1,
                dx2 = -hp,
                dy2 = 0f,
            )
        }

        val containerPath = Path()
        containerPath.addRect(Rect(Offset.Zero, size))

        // Clip the wavy outline to the shape bounds
        path.op(wavyPath, containerPath, operation = PathOperation.Intersect)

        return Outline.Generic(path)
    }
}
