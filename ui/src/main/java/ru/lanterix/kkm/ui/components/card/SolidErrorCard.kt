/*
 * Error card: a full-width column on a pale crimson rounded background with 24 dp padding stacks a
 * 32 sp medium crimson heading and the caller's content 16 dp apart. It gives that content a text
 * style coloured shark through LocalTextStyle.
 */
package ru.lanterix.kkm.ui.components.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.theme.QrKkmColor

/**
 * Pale crimson card with the error heading [text] in crimson above the [content].
 */
@Composable
fun SolidErrorCard(
    text: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // merge keeps every attribute of the surrounding style and overrides only the colour.
    val contentTextStyle = LocalTextStyle.current.merge(SpanStyle(color = QrKkmColor.shark))

    // background comes before padding, so the colour fills the padded area as well.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(QrKkmColor.crimson10, RoundedCornerShape(8.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = text,
            color = QrKkmColor.crimson,
            size = 32.sp,
            fontWeight = FontWeight.Medium,
        )
        // Only the content sees the new style, because the heading sits outside the provider.
        CompositionLocalProvider(LocalTextStyle provides contentTextStyle, content = content)
    }
}
