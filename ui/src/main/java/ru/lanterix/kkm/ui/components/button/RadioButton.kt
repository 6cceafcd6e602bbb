/*
 * Draws a full-width selectable option card. It layers a rounded border, a clickable background
 * and a row holding a caller-supplied icon, a name shown at a larger text size, and a check image
 * that appears only while selected. The caller owns the selection state, passing `selected` in and
 * updating it from `onClick`; the card itself only remembers its ripple color, interaction source
 * and delay settings. Two previews show the selected and unselected looks.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.time.Duration.Companion.milliseconds
import org.jetbrains.compose.resources.painterResource
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.cash
import ru.lanterix.kkm.ui.color.rippleColor
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.modifier.clickableWithBackgroundRippleEffect
import ru.lanterix.kkm.ui.selected
import ru.lanterix.kkm.ui.theme.QrKkmColor
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun RadioButton(
    selected: Boolean,
    icon: @Composable () -> Unit,
    name: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keeps the inherited text style and overrides only the font size, so composables inside
    // `name` that read this local get 28sp.
    val textStyle = LocalTextStyle.current.merge(
        SpanStyle(
            fontSize = 28.sp,
        )
    )

    val shape = RoundedCornerShape(8.dp)
    // Remembered so the derived ripple color is computed once for this call site rather than on
    // every recomposition.
    val rippleColor = remember { QrKkmColor.linkWater.rippleColor() }
    // Only press-release interactions are listed; they go to the click modifier together with the
    // 100 ms `delayedRipple` below.
    val delayedReleaseInteractions = remember {
        listOf(
            PressInteraction.Release::class,
        )
    }
    val interactionSource = remember { MutableInteractionSource() }

    // IntrinsicSize.Min sizes the box to its content row, so the fillMaxSize border and click
    // layers match the row's height instead of stretching. The clip keeps the background and
    // ripple inside the rounded corners, and the semantics expose the selected state to
    // accessibility.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(shape = shape)
            .semantics { this.selected = selected }
    ) {
        // Drawn first, so the click layer paints over it. When selected, its background uses the
        // same color as the border and the card reads as one filled shape.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(width = 3.dp, color = QrKkmColor.linkWater, shape = shape)
        )
        // When selected, the background is filled and the ripple is transparent, so tapping the
        // chosen card shows no ripple. When unselected, the background is transparent and the
        // remembered ripple color is used.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickableWithBackgroundRippleEffect(
                    backgroundColor = if (selected) QrKkmColor.linkWater else Color.Transparent,
                    interactionSource = interactionSource,
                    rippleColor = if (selected) Color.Transparent else rippleColor,
                    delayedInteractions = delayedReleaseInteractions,
                    delayedRipple = 100.milliseconds,
                    onClick = onClick,
                )
        )
        Row(
            modifier = Modifier.padding(all = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed 60dp slot, so names line up whatever size the icon is.
            Box(modifier = Modifier.size(60.dp)) {
                icon()
            }
            Spacer(modifier = Modifier.width(24.dp))
            CompositionLocalProvider(LocalTextStyle provides textStyle) {
                name()
            }
            // The weighted spacer takes the leftover width and pushes the check image to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            if (selected) {
                Image(
                    painter = painterResource(Res.drawable.selected),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * Preview of the filled, checked state.
 */
@Preview
@Composable
fun RadioButtonPreviewSelected() {
    QrKkmTheme {
        RadioButton(
            selected = true,
            icon = {
                Icon(
                    painter = painterResource(Res.drawable.cash),
                    contentDescription = null,
                )
            },
            name = { Text(text = "Наличные") },
            onClick = {},
        )
    }
}

/**
 * Preview of the outlined state with no check image.
 */
@Preview
@Composable
fun RadioButtonPreviewUnSelected() {
    QrKkmTheme {
        RadioButton(
            selected = false,
            icon = {
                Icon(
                    painter = painterResource(Res.drawable.cash),
                    contentDescription = null,
                )
            },
            name = { Text(text = "Наличные") },
            onClick = {},
        )
    }
}
