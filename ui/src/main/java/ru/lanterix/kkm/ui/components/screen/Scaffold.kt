/*
 * Lays out a screen on a white background, stacking the top bar above the content in a column
 * pinned to the top start corner.
 */
package ru.lanterix.kkm.ui.components.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {

    // The caller's modifier comes before the background, so padding passed in stays outside the
    // white area.
    Box(
            modifier = modifier.background(Color.White),
            contentAlignment = Alignment.TopStart,
    ) {
        Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            // Called before content, so the column places the bar above it.
            topBar()

            content()
        }
    }
}
