package ru.lanterix.kkm.ui.components.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.lanterix.kkm.ui.local.LocalTextStyle

// Empty composable slots shared by the top bar.
object QrKkmTopBarLambdas {

    @JvmField
    val emptyTitle: @Composable () -> Unit = {}

    @JvmField
    val emptyNavigationIcon: @Composable () -> Unit = {}

    @JvmField
    val emptyActions: @Composable () -> Unit = {}
}

/**
 * Top bar of a screen: navigation icon at the start, title after it, actions at the end. A null
 * title leaves the place empty.
 */
@Composable
fun QrKkmTopBar(
    title: (@Composable () -> Unit)? = QrKkmTopBarLambdas.emptyTitle,
    navigationIcon: @Composable () -> Unit = QrKkmTopBarLambdas.emptyNavigationIcon,
    actions: @Composable () -> Unit = QrKkmTopBarLambdas.emptyActions,
) {
    // The title gets the larger medium style; the icons keep the outer one.
    val titleTextStyle = LocalTextStyle.current.merge(
        SpanStyle(
            fontSize = 36.sp,
            fontWeight = FontWeight.Medium,
        )
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 132.dp)
            .padding(horizontal = 36.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        navigationIcon()
        if (title != null) {
            CompositionLocalProvider(LocalTextStyle provides titleTextStyle, content = title)
        }
        Spacer(Modifier.weight(1f))
        actions()
    }
}
