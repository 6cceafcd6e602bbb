/*
 * Renders a receipt-style card that sizes itself to its content, with a wavy edge, a drop shadow
 * behind it, and a monospaced text style handed to the content. The outer box takes the content's
 * intrinsic size. Two stacked children fill that size: the shadow layer first, then the white wavy
 * card that hosts the content.
 */
package ru.lanterix.kkm.ui.components.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.Font
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.ibm_plex_mono_regular
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.theme.QrKkmColor
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun CheckCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // This family is a key for the text style below, so the style is rebuilt only when the
    // resolved family changes.
    val ibmPlex = Font(Res.font.ibm_plex_mono_regular, FontWeight.Normal, FontStyle.Normal).toFontFamily()
    val textStyle = remember(ibmPlex) {
        TextStyle(
            color = QrKkmColor.shark,
            fontSize = 28.sp,
            fontFamily = ibmPlex,
        )
    }
    // Remembered without keys, so the one shape instance lives for the whole composition and is
    // shared by the background and the border, keeping their outlines identical.
    val serratedBorder = remember {
        WavyShape(
            period = 43.dp,
            amplitude = 5.dp,
        )
    }

    // Min intrinsic width and height size this box from its content, so the fillMaxSize children
    // match the content plus padding rather than the parent's constraints.
    Box(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min),
    ) {
        // Shadow layer behind the card, inset vertically so it does not show past the wavy edges
        Box(modifier = Modifier.fillMaxSize().padding(vertical = 10.dp).shadow(elevation = 10.dp))
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, serratedBorder)
                .border(width = 1.dp, color = Color.LightGray, shape = serratedBorder)
                .padding(horizontal = 24.dp, vertical = 60.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Content reads the monospaced 28sp style through the project's own LocalTextStyle,
            // not through a parameter.
            CompositionLocalProvider(LocalTextStyle provides textStyle) {
                content()
            }
        }
    }
}

@Preview
@Composable
fun CheckCardPreview() {
    QrKkmTheme {
        CheckCard {
            Text(text = "Что-то прикольное")
        }
    }
}
