/*
 * Builds the shared frame for settings screens: a scaffold whose top bar shows the localized
 * settings title and a back-arrow button, with the caller's settings content below it.
 */
package ru.lanterix.kkm.ui.screen.settings

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.arrow_back
import ru.lanterix.kkm.ui.components.button.IconButton
import ru.lanterix.kkm.ui.components.screen.QrKkmTopBar
import ru.lanterix.kkm.ui.components.screen.Scaffold
import ru.lanterix.kkm.ui.components.text.Text
import ru.lanterix.kkm.ui.settings
import ru.lanterix.kkm.ui.theme.QrKkmTheme

/**
 * Every parameter has a default, so the frame renders with nothing supplied; what the back button
 * does is left entirely to the caller.
 */
@Composable
fun BaseSettingsComposition(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    settingsContent: @Composable () -> Unit = {}
) {
    // Both resources are resolved in the composable body and captured by the top-bar lambdas
    // below.
    val settingsText = stringResource(Res.string.settings)
    val backIcon = painterResource(Res.drawable.arrow_back)

    // settingsContent is passed positionally after named arguments, so Kotlin binds it to
    // Scaffold's third parameter.
    Scaffold(
        modifier = modifier,
        topBar = {
            QrKkmTopBar (
                title = { Text(text = settingsText) },
                navigationIcon = {
                    IconButton(
                        onClick = onBackClick,
                        content = {
                            Image(
                                painter = backIcon,
                                contentDescription = null,
                            )
                        }
                    )
                }
            )
        },
        settingsContent
    )
}

@Preview
@Composable
fun BaseSettingsCompositionPreview() {
    QrKkmTheme {
        // With all defaults, back clicks do nothing and the content is empty, so only the top bar
        // shows.
        BaseSettingsComposition()
    }
}
