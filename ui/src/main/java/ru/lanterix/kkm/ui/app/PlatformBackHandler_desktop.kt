package ru.lanterix.kkm.ui.app

import androidx.compose.runtime.Composable

// На десктопе обработчик «Назад» ничего не делает.
@Composable
fun PlatformBackHandler(enabled: Boolean = true, onBack: () -> Unit) = Unit
