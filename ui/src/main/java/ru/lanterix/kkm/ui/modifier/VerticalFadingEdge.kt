/*
 * Draws the content, then overlays colour-to-transparent gradients at the top and bottom edges.
 * Each gradient's height grows with how far the scroll state can still move toward that edge, up
 * to the given length.
 */
package ru.lanterix.kkm.ui.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

fun Modifier.verticalFadingEdge(
    scrollState: ScrollState,
    length: Dp,
    color: Color,
): Modifier {
    return this.drawWithContent {
        val lengthPx = length.toPx()

        val scrollValue = scrollState.value
        val maxScroll = scrollState.maxValue
        val scrollFromBottom = maxScroll - scrollValue

        // Плавно вычисляем высоту фейдинга для верхней и нижней частей
        val fadeTop = (scrollValue / lengthPx).coerceAtMost(1f)
        val fadeBottom = (scrollFromBottom / lengthPx).coerceAtMost(1f)

        val topFadeHeight = lengthPx * fadeTop
        val bottomFadeHeight = lengthPx * fadeBottom

        // Content is drawn first so both gradients paint over it.
        drawContent()

        // Верхняя затемняющая зона
        val topBrush = Brush.verticalGradient(
            colors = listOf(color, Color.Transparent),
            startY = 0f,
            endY = topFadeHeight
        )
        drawRect(
            brush = topBrush,
            size = Size(size.width, topFadeHeight)
        )

        // Нижняя затемняющая зона
        val bottomBrush = Brush.verticalGradient(
            colors = listOf(Color.Transparent, color),
            startY = size.height - bottomFadeHeight,
            endY = size.height
        )
        // With no size given, the rectangle runs from topLeft to the bottom-right corner, so its
        // height equals bottomFadeHeight.
        drawRect(
            brush = bottomBrush,
            topLeft = Offset(0f, size.height - bottomFadeHeight)
        )
    }
}
