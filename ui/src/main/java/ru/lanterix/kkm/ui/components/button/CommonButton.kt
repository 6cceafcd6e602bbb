/*
 * Draws a rounded, at least 96 dp tall box that either reacts to clicks or, when inactive, shows
 * the same background at half opacity without a click handler. The content is composed with an
 * inherited text style overridden by the given font colour, 32 sp size and medium weight, so plain
 * text inside picks up these values.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.modifier.clickableWithBackgroundRippleEffect

@Composable
fun CommonButton(
	modifier: Modifier,
	backgroundColor: Color,
	fontColor: Color,
	active: Boolean,
	onClick: () -> Unit,
	content: @Composable () -> Unit,
) {
	// The colour, size and weight here win over the matching values of the surrounding style; its
	// other properties are kept.
	val contentTextStyle = LocalTextStyle.current.merge(
		SpanStyle(
			color = fontColor,
			fontSize = 32.sp,
			fontWeight = FontWeight.Medium
		),
	)
	val shape = RoundedCornerShape(8.dp)

	// Inactive buttons are dimmed and not clickable
	val buttonModifier = if (active) {
		// The background colour is handed to this modifier instead of a separate background
		// modifier, so in the active branch the fill comes only from it.
		Modifier.clickableWithBackgroundRippleEffect(
			backgroundColor = backgroundColor,
			onClick = onClick,
		)
	} else {
		Modifier
			.alpha(0.5f)
			.background(color = backgroundColor)
	}

	// Modifier order matters: clipping comes before buttonModifier so the fill and any ripple stay
	// inside the rounded corners, and padding comes last so it insets only the content while the
	// fill covers the whole box.
	Box(
		modifier = modifier
			.defaultMinSize(minHeight = 96.dp)
			.clip(shape = shape)
			.then(buttonModifier)
			.padding(horizontal = 24.dp),
		contentAlignment = Alignment.Center
	) {
		// Providing the style here makes it apply only to this content, not to anything outside
		// the button.
		CompositionLocalProvider(LocalTextStyle provides contentTextStyle) {
			content()
		}
	}
}
