/*
 * Lays out a titled vertical group of options. The caller's title slot is drawn with the
 * surrounding text style enlarged, and the options slot is stacked beneath it. The title and
 * options are 32dp apart, and the options are 16dp apart. A preview renders three RadioButton
 * entries inside the theme.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun RadioGroup(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Merging keeps every field of the current style and overrides only size (32sp) and weight
    // (Medium), so the title still picks up theme colour and font.
    val titleTextStyle = LocalTextStyle.current.merge(
        SpanStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Medium,
        )
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(32.dp),
    ) {
        // Only the title sees the enlarged style; the options keep reading the outer
        // LocalTextStyle.
        CompositionLocalProvider(
            LocalTextStyle provides titleTextStyle,
            content = title,
        )
        // The nested Column gives the options their own 16dp spacing, independent of the outer
        // 32dp gap.
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), content = content)
    }
}

@Preview
@Composable
fun RadioGroupPreview() {
    QrKkmTheme {
        RadioGroup(
            title = { Text(text = "operation") },
        ) {
            // The handlers are empty and only the third entry is selected, so the preview shows
            // both states statically.
            RadioButton(
                selected = false,
                onClick = {},
                icon = {},
                name = { Text(text = "operationType1") },
            )
            RadioButton(
                selected = false,
                onClick = {},
                icon = {},
                name = { Text(text = "operationType2") },
            )
            RadioButton(
                selected = true,
                onClick = {},
                icon = {},
                name = { Text(text = "operationType3") },
            )
        }
    }
}
