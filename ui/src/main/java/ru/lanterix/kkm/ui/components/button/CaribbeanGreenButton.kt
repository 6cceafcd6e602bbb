/*
 * Wraps the shared button with a caribbean-green background and white text, passing the caller's
 * click handler, modifier, active flag and content through unchanged.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.lanterix.kkm.ui.theme.QrKkmColor

/**
 * Only the colours are fixed here; size, shape, dimming and the text style all come from
 * CommonButton.
 */
@Composable
fun CaribbeanGreenButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	active: Boolean = true,
	content: @Composable () -> Unit,
) = CommonButton(
	modifier = modifier,
	backgroundColor = QrKkmColor.caribbeanGreen,
	fontColor = Color.White,
	active = active,
	onClick = onClick,
	content = content,
)
