/*
 * Wraps app content in a theme that fixes density and gives a default Roboto text style, then
 * fills the screen with a white box aligned top-start. Both values reach descendants through
 * composition locals, so content sees them only when called inside this function.
 */
package ru.lanterix.kkm.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.modifier.disableSplitMotionEvents

/**
 * The default density and font scale of 1 make one dp and one sp each equal one pixel, whatever
 * the device reports.
 */
@Composable
fun QrKkmTheme(
    density: Density = Density(1f, 1f),
    content: @Composable () -> Unit,
) {
    val robotoFamily = RobotoFamily()
    // remember has no key, so the style is built once with the first composition's family. Later
    // RobotoFamily results are ignored.
    val textStyle = remember {
        TextStyle.Default.merge(
            SpanStyle(
                fontSize = 28.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFamily
            )
        )
    }
    CompositionLocalProvider(
        LocalDensity provides density,
        LocalTextStyle provides textStyle,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .disableSplitMotionEvents()
                .background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}
