package ru.lanterix.kkm.desktop.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.lanterix.kkm.atol.ui.navigation.AtolSettingsRoute
import ru.lanterix.kkm.atol.ui.screen.settings.AtolConnectionSettingsScreen
import ru.lanterix.kkm.ui.navigation.QrKkmNavigation

/**
 * Desktop-обёртка [QrKkmNavigation]: добавляет переход к настройкам подключения АТОЛ
 * ([AtolSettingsRoute]) и сам экран [AtolConnectionSettingsScreen] в граф навигации.
 *
 * [onTesterModeChanged] передаётся в общую навигацию без изменений; по умолчанию ничего не делает.
 */
@Composable
@Suppress("FunctionName")
fun DesktopKkmNavigation(
    navController: NavHostController = rememberNavController(),
    onTesterModeChanged: (Boolean) -> Unit = {},
) {
    // The lambda is remembered per navController so its identity stays stable across
    // recompositions; it is rebuilt only if a different controller is passed in.
    val onAtolSettings = remember(navController) {
        { navController.navigate(AtolSettingsRoute()) }
    }
    // AtolSettingsRoute is registered through additionalNavGraphBuilder, so onAtolSettings only works while
    // this destination stays in the graph; navigating to an unregistered route throws.
    QrKkmNavigation(
        navController = navController,
        onTesterModeChanged = onTesterModeChanged,
        onSettingsClick = onAtolSettings,
        additionalNavGraphBuilder = {
            composable<AtolSettingsRoute> {
                // Экран настроек АТОЛ на белом фоне, с вертикальной прокруткой и внутренними отступами.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 36.dp, vertical = 24.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // popBackStack returns a Boolean, and the braces wrap it so it fits the () ->
                    // Unit type. It is remembered per navController so the screen receives a
                    // stable callback.
                    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
                    AtolConnectionSettingsScreen(onBackClick = onBack)
                }
            }
        },
    )
}
