/*
 * Encodes a QRDecimal money amount as one long by moving the decimal point two places right, and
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

// Money amounts are written as a long count of hundredths (e.g. kopecks).
object QRDecimalAsMoneySerializer : KSerializer<QRDecimal> {

    /**
     * LONG kind means formats such as JSON write a bare integer.
     */
    override val descriptor = PrimitiveSerialDescriptor("QRDecimalAsMoneySerializer", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: QRDecimal) {
        // For example, 12.34 becomes 1234, and deserialize turns 1234 back into 12.34.
        val penny = value.movePointRight(2).toLong()
        encoder.encodeLong(penny)
    }

    override fun deserialize(decoder: Decoder): QRDecimal {
        val penny = decoder.decodeLong()
        return penny.toQRDecimal().movePointLeft(2)
    }
}
