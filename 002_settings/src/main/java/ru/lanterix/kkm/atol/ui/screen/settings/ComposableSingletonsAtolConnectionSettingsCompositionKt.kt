package ru.lanterix.kkm.atol.ui.screen.settings

import androidx.compose.runtime.Composable

// Shared composable lambdas: four empty slots and a preview with LAN selected.
internal object ComposableSingletonsAtolConnectionSettingsCompositionKt {

	/**
	 * Only lanSelected is passed, so every other parameter keeps its default.
	 */
	internal val lambda1622973210: @Composable () -> Unit = { AtolConnectionSettingsComposition(lanSelected = true) }

	/**
	 * Held in an object, so every use gets the same instance.
	 */
	internal val lambda242463420: @Composable () -> Unit = {}

	internal val lambda814558323: @Composable () -> Unit = {}

	internal val lambda1989464243: @Composable () -> Unit = {}

	internal val lambda2016852138: @Composable () -> Unit = {}
}
