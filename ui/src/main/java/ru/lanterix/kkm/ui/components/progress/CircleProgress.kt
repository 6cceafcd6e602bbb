/*
 * Draws a circular progress ring on a Canvas as a full background circle with a coloured arc on
 * top covering a fraction of it. The first overload takes the sweep and start angle as parameters.
 * The second feeds it a start angle that loops from 0 to 360 degrees every second, so a fixed 20%
 * arc spins as a loading indicator.
 */
package ru.lanterix.kkm.ui.components.progress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.lanterix.kkm.ui.theme.QrKkmColor
import ru.lanterix.kkm.ui.theme.QrKkmTheme

/**
 * progress is a fraction of a full turn, so 0.2 sweeps 72 degrees. startAngle is in degrees,
 * measured by drawArc from the 3 o'clock position going clockwise.
 */
@Composable
fun CircleProgress(
    size: Dp,
    strokeWidth: Dp,
    backgroundColor: Color = QrKkmColor.curiousBlue50,
    indicatorColor: Color = QrKkmColor.curiousBlue,
    progress: Float = 0.2f,
    startAngle: Float,
) {
    Canvas(modifier = Modifier.size(size)) {
        val strokePx = strokeWidth.toPx()
        // The arc's diameter. The stroke is centred on the arc's
        // path, so removing one stroke width keeps its outer edge inside the canvas. With 111dp
        // and 14dp, the box is 97dp.
        val diameter = size.toPx() - strokePx
        val diameterSize = Size(diameter, diameter)
        // Shifting the box by half a stroke puts the stroke's outer edge on the canvas edge. With
        // a 14dp stroke the box starts at 7dp, so the ring spans the whole 111dp.
        val offset = Offset(strokePx / 2, strokePx / 2)
        //Фон
        drawArc(
            color = backgroundColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = offset,
            size = diameterSize,
            style = Stroke(width = strokePx)
        )

        //Прогресс
        drawArc(
            color = indicatorColor,
            startAngle = startAngle,
            sweepAngle = progress * 360, // доля прогресса в градусах
            useCenter = false,
            topLeft = offset,
            size = diameterSize,
            style = Stroke(width = strokePx)
        )
    }
}

@Composable
fun CircleProgress(
    size: Dp = 111.dp,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "IndicatorStartAngle")
    // The angle rises linearly and jumps from 360 back to 0, which is the same position on the
    // circle, so the spin shows no visible reset.
    val anim by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing, delayMillis = 0),
            repeatMode = RepeatMode.Restart
        ),
        label = "startAngle"
    )

    // This draws a 72-degree arc that completes one turn per second.
    CircleProgress(
        size = size,
        strokeWidth = 14.dp,
        backgroundColor = QrKkmColor.curiousBlue50,
        indicatorColor = QrKkmColor.curiousBlue,
        progress = 0.2f,
        startAngle = anim
    )
}

/**
 * The preview shows the spinning variant at its default 111dp size.
 */
@Preview
@Composable
fun CircleProgressPreview() {
    QrKkmTheme {
        CircleProgress()
    }
}
