/*
 * Sets up the app's Compose navigation host, starting on the main screen and leading to a support
 * screen. Callbacks from the caller go straight to the main screen. Moving to support and back is
 * handled here through the shared navController. Callers can add extra destinations through
 * additionalNavGraphBuilder.
 */
package ru.lanterix.kkm.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.lanterix.kkm.ui.screen.main.MainScreen
import ru.lanterix.kkm.ui.screen.support.SupportComposition

/**
 * Навигация KKM
 */
@Composable
fun QrKkmNavigation(
    navController: NavHostController = rememberNavController(),
    onNotificationSettingsClick: () -> Unit = {},
    onTesterModeChanged: (Boolean) -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onRequestClick: () -> Unit = {},
    additionalNavGraphBuilder: NavGraphBuilder.() -> Unit = {},
) {
    // Screens switch instantly with no animation. Because the pop transitions are not set, back
    // navigation is also instant.
    NavHost(
        navController = navController,
        startDestination = MainScreenRoute(),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {
        composable<MainScreenRoute> {
            MainScreen(
                onSettingsClick = onSettingsClick,
                onRequestClick = onRequestClick,
                onSupportClick = { navController.navigate(SupportRoute()) },
                onNotificationSettingsClick = onNotificationSettingsClick,
                onTesterModeChanged = onTesterModeChanged,
            )
        }

        composable<SupportRoute> {
            // Popping removes the support entry, which returns the user to the screen that pushed
            // it, the main screen in this graph.
            SupportComposition(onBackClick = { navController.popBackStack() })
        }

        // Runs last, so the caller's destinations are added after the two built-in ones.
        additionalNavGraphBuilder()
    }
}
