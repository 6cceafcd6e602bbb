/*
 * Registers three view models with Koin, where viewModelOf builds each one by calling its
 * constructor with parameters that Koin resolves from the loaded modules.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

import ru.lanterix.kkm.atol.ui.screen.settings.AtolConnectionSettingsViewModel
import ru.lanterix.kkm.ui.app.AppViewModel
import ru.lanterix.kkm.ui.screen.main.MainViewModel

/**
 * DI-модуль с ViewModel'ями desktop-приложения.
 */
val viewModelModule = module {
    viewModelOf(::AtolConnectionSettingsViewModel)
    viewModelOf(::MainViewModel)
    viewModelOf(::AppViewModel)
}
