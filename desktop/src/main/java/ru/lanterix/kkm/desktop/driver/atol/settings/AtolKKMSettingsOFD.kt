package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * Channel has no default and is not nullable, so decoding fails when the field is absent.
 */
@Serializable
data class AtolKKMSettingsOFD(
    val channel: AtolKKMSettingsOFDChannel, //Канал связи с ОФД
)
