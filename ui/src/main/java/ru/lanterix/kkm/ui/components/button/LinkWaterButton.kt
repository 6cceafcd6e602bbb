/*
 * Styles CommonButton with a link-water background and a curious-blue font colour, forwarding the
 * click handler, modifier, content and active flag.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.lanterix.kkm.ui.theme.QrKkmColor

@Composable
fun LinkWaterButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    active: Boolean = true,
    content: @Composable () -> Unit
) {
    // active defaults to true and is passed through unchanged.
    CommonButton(
        modifier = modifier,
        backgroundColor = QrKkmColor.linkWater,
        fontColor = QrKkmColor.curiousBlue,
        active = active,
        onClick = onClick,
        content = content
    )
}
