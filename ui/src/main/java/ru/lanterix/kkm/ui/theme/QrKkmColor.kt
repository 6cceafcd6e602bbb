/*
 * Holds a fixed palette of opaque ARGB colors plus one translucent variant.
 */
package ru.lanterix.kkm.ui.theme

import androidx.compose.ui.graphics.Color

object QrKkmColor {
    val crimson = Color(0xFFEB161F)
    val linkWater = Color(0xFFDAEDFA)
    val caribbeanGreen = Color(0xFF00D9A7)
    val curiousBlue = Color(0xFF3595D5)
    val crimson10 = Color(0xFFFDE8E9)
    val shark = Color(0xFF1D1E1F)
    val shuttleGray = Color(0xFF66727C)
    /**
     * Same blue at alpha 0.5, so it blends with whatever lies beneath.
     */
    val curiousBlue50 = curiousBlue.copy(0.5f)
}
