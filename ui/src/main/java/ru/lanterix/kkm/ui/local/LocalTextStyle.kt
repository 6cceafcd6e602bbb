package ru.lanterix.kkm.ui.local

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * Стиль для текста
 */
val LocalTextStyle = compositionLocalOf { TextStyle.Default }
