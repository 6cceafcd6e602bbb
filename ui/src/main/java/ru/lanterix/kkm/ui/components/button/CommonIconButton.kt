/*
 * Square 96 dp icon button. A Box with an 8 dp rounded shape casts a shadow tinted with
 * shadowColor, clips to that shape, paints its background and press ripple through
 * clickableWithBackgroundRippleEffect, and centres the content.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.lanterix.kkm.ui.modifier.clickableWithBackgroundRippleEffect

/**
 * Square button for one icon; the shadow takes [shadowColor], none by default.
 */
@Composable
fun CommonIconButton(
	modifier: Modifier,
	backgroundColor: Color,
	shadowColor: Color = Color.Transparent,
	onClick: () -> Unit,
	content: @Composable () -> Unit,
) {
	// One shape serves both the shadow and the clip, so their outlines match.
	val shape = RoundedCornerShape(8.dp)

	// The shadow precedes the clip, so it is drawn outside the rounded corners rather than cut
	// off.
	Box(
		modifier = modifier
			.size(96.dp)
			.shadow(elevation = 4.dp, shape = shape, ambientColor = shadowColor, spotColor = shadowColor)
			.clip(shape = shape)
			.clickableWithBackgroundRippleEffect(
				backgroundColor = backgroundColor,
				onClick = onClick,
			),
		contentAlignment = Alignment.Center
	) {
		content()
	}
}
