/*
 * Wraps a LocalDateTime for serialization; because it is @Contextual, the format's
 * SerializersModule must supply its serializer at runtime.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMSettingsDateTime(
  @Contextual
  val dateTime: LocalDateTime
)
