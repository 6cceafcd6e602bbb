/*
 * Shows a full-screen white progress view for a running operation, with a spinner above a centered
 * two-line message built from the title. Callers such as OperationScreen resolve the localized
 * title first, and the preview renders it inside QrKkmTheme with a sample title.
 */
package ru.lanterix.kkm.ui.screen.operation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.lanterix.kkm.ui.components.progress.CircleProgress
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun OperationComposition(
    title: String? = ""
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        // The column is centered by the surrounding Box, and spacedBy keeps a fixed 40dp gap
        // between the spinner and the text.
        Column(
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircleProgress()
            // A null title is interpolated as the word null, and the default empty title leaves a
            // trailing space before the line break.
            Text(
                text = "Операция $title\nвыполняется",
                size = 32.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Preview
@Composable
fun OperationCompositionPreview() {
    QrKkmTheme {
        OperationComposition("внесение")
    }
}
