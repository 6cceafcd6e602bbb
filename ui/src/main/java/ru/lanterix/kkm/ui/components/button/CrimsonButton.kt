/*
 * Calls CommonButton with QrKkmColor.crimson and Color.White as its two color arguments, and
 * passes modifier, active, onClick and content through unchanged.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.lanterix.kkm.ui.theme.QrKkmColor

@Composable
fun CrimsonButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    active: Boolean = true,
    content: @Composable () -> Unit
) = CommonButton(
    modifier,
    QrKkmColor.crimson,
    Color.White,
    active,
    onClick,
    content
)
