package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * Both flags are required keys named as the properties; neither has a default.
 */
@Serializable
data class AtolKKMSettingsCashDrawer(
    val automaticOpen: Boolean,         // Автоматически открывать ящик
    val ignoreLowEnergyError: Boolean   // Игнорировать ошибку пониженного энергопитания
)
