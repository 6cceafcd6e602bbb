/*
 * Calls CommonButton with QrKkmColor.curiousBlue and Color.White as its two color arguments, and
 * passes modifier, active, onClick and content through unchanged.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.lanterix.kkm.ui.theme.QrKkmColor

@Composable
fun CuriousBlueButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    active: Boolean = true,
    content: @Composable () -> Unit
) = CommonButton(
    modifier,
    QrKkmColor.curiousBlue,
    Color.White,
    active,
    onClick,
    content
)
