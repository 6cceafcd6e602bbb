/*
 * Stores a QRDecimal as a string primitive. Writing uses toString, so 5 is written as "5.0".
 * Reading parses the string back through the String factory.
 */
package ru.lanterix.decimal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object QRDecimalSerializer : KSerializer<QRDecimal> {

    override fun serialize(encoder: Encoder, value: QRDecimal) {
        val str = value.toString()
        encoder.encodeString(str)
    }

    /**
     * Text that BigDecimal cannot parse makes it throw NumberFormatException.
     */
    override fun deserialize(decoder: Decoder): QRDecimal {
        val str = decoder.decodeString()
        return QRDecimal(str)
    }

    /**
     * Declaring the STRING kind makes formats such as JSON quote the value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "QRDecimalSerializable",
        kind = PrimitiveKind.STRING
    )
}
