/*
 * Draws the support screen: a top bar with a title and a back button, then a centred column with a
 * short message, a QR code image and a contact line near the bottom. Text and images are resolved
 * from shared resources at the start of the composable and used inside the slot lambdas passed to
 * Scaffold. The only input is onBackClick, which the back button invokes, and the screen holds no
 * state of its own.
 */
package ru.lanterix.kkm.ui.screen.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.arrow_back
import ru.lanterix.kkm.ui.employees_ready_answer
import ru.lanterix.kkm.ui.support_chat
import ru.lanterix.kkm.ui.support_email
import ru.lanterix.kkm.ui.support_qr_code
import ru.lanterix.kkm.ui.write_to_us
import ru.lanterix.kkm.ui.components.button.IconButton
import ru.lanterix.kkm.ui.components.screen.QrKkmTopBar
import ru.lanterix.kkm.ui.components.screen.Scaffold
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun SupportComposition(
    onBackClick: () -> Unit = {},
) {
    val supportChatStr = stringResource(Res.string.support_chat)
    val employeesReadyAnswerStr = stringResource(Res.string.employees_ready_answer)
    val supportEmailStr = stringResource(Res.string.support_email)
    // The email string fills the placeholder in the write_to_us resource, so the contact text
    // shows the same address as support_email.
    val writeToUsStr = stringResource(Res.string.write_to_us, supportEmailStr)
    val backArrow = painterResource(Res.drawable.arrow_back)
    val qrcode = painterResource(Res.drawable.support_qr_code)

    Scaffold(
        topBar = {
            QrKkmTopBar(
                title = {
                    Text(supportChatStr)
                },
                navigationIcon = {
                    IconButton(onBackClick) {
                        Image(backArrow, null)
                    }
                }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(36.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = employeesReadyAnswerStr,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(32.dp))

                // Fills the column width; Crop scales the image to cover its bounds and clips what
                // overflows rather than leaving empty bands.
                Image(
                    painter = qrcode,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth(),
                )

                // Takes whatever height the column has left, pushing the contact text and the
                // final gap toward the bottom of the content area.
                Spacer(Modifier.weight(1f))

                Text(
                    text = writeToUsStr,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(24.dp))
            }
        }
    )
}

@Preview
@Composable
fun SupportCompositionPreview() {
    QrKkmTheme {
        // Relies on the no-op default for onBackClick, so the preview needs no arguments.
        SupportComposition()
    }
}
