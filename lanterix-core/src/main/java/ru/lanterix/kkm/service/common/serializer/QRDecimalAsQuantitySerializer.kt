/*
 * Encodes a QRDecimal quantity as one long by moving the decimal point three places right, and
 * decoding moves it back.
 */
package ru.lanterix.kkm.service.common.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.decimal.toQRDecimal

// Quantities are written as a long count of thousandths.
object QRDecimalAsQuantitySerializer : KSerializer<QRDecimal> {

    /**
     * A LONG primitive, so the encoded form is a plain integer rather than a decimal string.
     */
    override val descriptor = PrimitiveSerialDescriptor("QRDecimalAsQuantitySerializer", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: QRDecimal) {
        // For example, 1.5 becomes 1500, which deserialize reads back as the value 1.5.
        val thousandths = value.movePointRight(3).toLong()
        encoder.encodeLong(thousandths)
    }

    override fun deserialize(decoder: Decoder): QRDecimal {
        val thousandths = decoder.decodeLong()
        return thousandths.toQRDecimal().movePointLeft(3)
    }
}
