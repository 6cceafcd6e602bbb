package ru.lanterix.kkm.ui.components.text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import ru.lanterix.kkm.ui.local.LocalTextStyle

/**
 * Custom Text implementation that uses default text style to have ability to simply modify it
 * globally
 * */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle? = null,
) {
    // Merging with a null style leaves LocalTextStyle.current as is; non-null style fields win
    // over the local ones, so one change to LocalTextStyle restyles every call that leaves a field
    // unset.
    BasicText(
        text = text,
        modifier = modifier,
        style = LocalTextStyle.current.merge(style),
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * Custom Text with color, size, textAlign, fontWeight as default parameters for not to create
 * TextStyle each time. TextStyle created using that parameters has higher priority than one described
 * through [LocalTextStyle].
 * */
@Composable
fun Text(
    text: String,
    color: Color = Color.Unspecified,
    size: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    fontWeight: FontWeight? = FontWeight.Normal,
    fontStyle: FontStyle = FontStyle.Normal,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    modifier: Modifier = Modifier,
) {
    // Unspecified color, size and alignment fall through to the LocalTextStyle values in the
    // merge, but fontWeight and fontStyle default to Normal, so they always override the local
    // style unless null is passed for fontWeight.
    Text(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
        style = TextStyle(
            color = color,
            fontSize = size,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            textAlign = textAlign,
        )
    )
}

/**
 * Same merging as the String overload, for text that carries its own span styles.
 */
@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle? = null,
) {
    BasicText(
        text = text,
        modifier = modifier,
        style = LocalTextStyle.current.merge(style),
        overflow = overflow,
        maxLines = maxLines,
    )
}
