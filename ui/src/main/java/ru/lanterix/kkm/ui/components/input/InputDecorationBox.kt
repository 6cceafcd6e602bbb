/*
 * Draws a white rounded box with an animated border around caller-supplied input content. The
 * border color follows the error and focus flags, and the border thickens when the box is focused.
 * The two previews show it unfocused and focused inside the app theme.
 */
package ru.lanterix.kkm.ui.components.input

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.theme.QrKkmColor
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun InputDecorationBox(
    modifier: Modifier = Modifier,
    focused: Boolean = false,
    error: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    val cornerShape = RoundedCornerShape(8.dp)
    // The error flag takes priority: when error is true the border is crimson even if the box is
    // focused, and otherwise focus chooses between the two other colors.
    val animatedBorderColor by animateColorAsState(
        if (error) QrKkmColor.crimson else {
            if (focused) QrKkmColor.curiousBlue else QrKkmColor.linkWater
        },
        label = "animatedBorderColor",
    )
    // The width depends only on focus, so an unfocused box in error keeps the 3dp border.
    val animatedBorderWidth by animateDpAsState(
        if (focused) 4.dp else 3.dp,
        label = "animatedBorderWidth",
    )
    // The caller's modifier is chained after the background and border, so any padding it adds
    // insets the content inside the border.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .background(Color.White, cornerShape)
            .border(animatedBorderWidth, animatedBorderColor, cornerShape)
            .then(modifier)
    ) {
        content()
    }
}

@Preview
@Composable
fun InputDecorationBoxPreview() {
    QrKkmTheme {
        InputDecorationBox {
            Text("Hello world!", Modifier.padding(8.dp))
        }
    }
}

@Preview
@Composable
fun FocusedInputDecorationBoxPreview() {
    QrKkmTheme {
        InputDecorationBox(focused = true) {
            Text("Hello world!", Modifier.padding(8.dp))
        }
    }
}
