/*
 * Forwards the click handler, modifier and content to CommonIconButton with a link-water
 * background.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.lanterix.kkm.ui.theme.QrKkmColor

@Composable
fun LinkWaterIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // shadowColor is left out, so CommonIconButton's own default applies, unlike in IconButton.
    CommonIconButton(
        modifier = modifier,
        backgroundColor = QrKkmColor.linkWater,
        onClick = onClick,
        content = content
    )
}
