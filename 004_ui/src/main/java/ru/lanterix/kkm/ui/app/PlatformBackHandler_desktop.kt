package ru.lanterix.kkm.ui.app

import androidx.compose.runtime.Composable

// На десктопе обработчик «Назад» ничего не делает.
@Composable
actual fun PlatformBackHandler(enabled: Boolean, onBack: () -> Unit) = Unit
