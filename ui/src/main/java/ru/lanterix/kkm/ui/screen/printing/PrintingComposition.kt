/*
 * Builds a printing screen: a full-size scaffold whose top bar shows an optional title, with the
 * caller's content inside a full-width check card. The card scrolls vertically, and one scroll
 * state also drives a white fading edge, so the fade follows the scroll position. Overscroll is
 * turned off for the card. A preview shows the screen under the app theme.
 */
package ru.lanterix.kkm.ui.screen.printing

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.lanterix.kkm.ui.components.card.CheckCard
import ru.lanterix.kkm.ui.components.screen.QrKkmTopBar
import ru.lanterix.kkm.ui.components.screen.Scaffold
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.modifier.verticalFadingEdge
import ru.lanterix.kkm.ui.theme.QrKkmTheme

/**
 * The title defaults to an empty composable. A null title is also accepted and is handed to
 * QrKkmTopBar unchanged.
 */
@Composable
fun PrintingComposition(
    title: (@Composable () -> Unit)? = { },
    content: @Composable () -> Unit,
) {
    // This state is remembered, so the scroll position survives recomposition. The same instance
    // has to go to both verticalFadingEdge and verticalScroll.
    val verticalScrollState = rememberScrollState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { QrKkmTopBar(title) },
    ) {
        // Overscroll effect is disabled for the check card
        CompositionLocalProvider(
            LocalOverscrollFactory provides null
        ) {
            // Padding comes after verticalScroll, so it sits inside the scrolled content and moves
            // with it.
            CheckCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalFadingEdge(verticalScrollState, 180.dp, Color.White)
                    .verticalScroll(verticalScrollState)
                    .padding(
                        start = 36.dp,
                        top = 40.dp,
                        end = 36.dp,
                        bottom = 67.dp,
                    ),
                content = content
            )
        }
    }
}

@Preview
@Composable
fun PrintingCompositionPreview() {
    QrKkmTheme {
        PrintingComposition(
            title = { Text("Печать чека") },
            content = { Text("Магазин \"Ромашка\"\nГород, ул.Примерная, д.1\n19.03.20 15:28") }
        )
    }
}
