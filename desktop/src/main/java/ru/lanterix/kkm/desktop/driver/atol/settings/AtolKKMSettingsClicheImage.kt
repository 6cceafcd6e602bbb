/*
 * Holds optional cliché image bytes and their width and height, which default to zero when absent
 * from serialized input.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMSettingsClicheImage(
    val image: ByteArray?,
    val width: Int = 0,
    val height: Int = 0
)
