package ru.lanterix.kkm.ui.color

import androidx.compose.ui.graphics.Color

/**
 * Цвет ripple для базового цвета: тот же hue, насыщенность +0.05, яркость −0.1.
 */
fun Color.rippleColor(): Color {
    // The clamps keep HSL in range. Lightness 0.05 becomes 0, not -0.05, and saturation 0.98 caps
    // at 1.
    val (hue, sat, light) = getHsl()
    return Color.hsl(
        hue = hue,
        saturation = (sat + 0.05f).coerceAtMost(1f),
        lightness = (light - 0.10f).coerceAtLeast(0f)
    )
}
