/*
 * Maps LocalDateTime to and from the DateTime model, so the encoded form is whatever DateTime's
 * own serializer reads and writes.
 */
package ru.lanterix.kkm.service.common.serializer

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.number
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.lanterix.kkm.service.common.model.DateTime

// Serializes LocalDateTime through the DateTime model structure; nanoseconds are not kept.
object LocalDateTimeSerializer : KSerializer<LocalDateTime> {

    private val originalSerializer = DateTime.serializer()

    /**
     * Reuses DateTime's structure under a new serial name.
     */
    override val descriptor = SerialDescriptor("LocalDateTimeSerializer", originalSerializer.descriptor)

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val dateTime = decoder.decodeSerializableValue(originalSerializer)
        // The LocalDateTime constructor throws on out-of-range fields, such as month 13.
        return LocalDateTime(dateTime.year, dateTime.month, dateTime.day, dateTime.hour, dateTime.minute, dateTime.second)
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {

        val year = value.year
        val month = value.month.number
        val day = value.day
        val hour = value.hour
        val minute = value.minute
        val second = value.second

        // Argument order here is day, month, year, unlike the year-first order used in
        // deserialize.
        val dateTime = DateTime(day, month, year, hour, minute, second)
        encoder.encodeSerializableValue(originalSerializer, dateTime)
    }
}
