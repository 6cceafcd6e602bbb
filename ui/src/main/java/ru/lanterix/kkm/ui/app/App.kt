/*
 * Renders the root UI: applies the theme, shows the caller's navigation content, then shows the
 * overlay screen currently held by the app view model, if there is one, and registers an empty
 * back handler while it is present.
 */
package ru.lanterix.kkm.ui.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import org.koin.compose.viewmodel.koinViewModel
import ru.lanterix.kkm.ui.app.model.OverlayScreen
import ru.lanterix.kkm.ui.screen.operation.OperationScreen
import ru.lanterix.kkm.ui.screen.printing.PrintingScreen
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun App(
    symbolsPerLine: Int,
    density: Density? = Density(1.0f, 1.0f),
    navigationContent: @Composable () -> Unit,
) {
    val appViewModel: AppViewModel = koinViewModel()
    val overlayScreen by appViewModel.overlay.collectAsState()

    // A null density falls back to the ambient one; the default is scale 1 with font scale 1.
    QrKkmTheme(density = density ?: LocalDensity.current) {
        navigationContent()

        // Copied to a local because a delegated property cannot be smart-cast in the null check
        // and `when`.
        val overlay = overlayScreen
        if (overlay != null) {
            when (overlay) {
                is OverlayScreen.OperationScreen -> OperationScreen(overlay.operation)
                is OverlayScreen.PrintingScreen -> PrintingScreen(overlay.printingCheck, symbolsPerLine)
            }
            PlatformBackHandler {
                // back presses are swallowed while an overlay is shown
            }
        }
    }
}
