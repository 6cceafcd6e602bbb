/*
 * Forwards the click handler, modifier and content to CommonIconButton, fixing a transparent
 * background and a light-gray shadow.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller supplies every argument except these two colours.
    CommonIconButton(
        modifier = modifier,
        backgroundColor = Color.Transparent,
        shadowColor = Color.LightGray,
        onClick = onClick,
        content = content
    )
}
