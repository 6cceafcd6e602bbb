package ru.lanterix.kkm.ui.components.screen

import androidx.compose.runtime.Composable

// Empty composable slots shared by the top bar.
object QrKkmTopBarLambdas {

    @JvmField
    val emptyContentFirst: @Composable () -> Unit = {}

    @JvmField
    val emptyContentSecond: @Composable () -> Unit = {}

    @JvmField
    val emptyContentThird: @Composable () -> Unit = {}
}
