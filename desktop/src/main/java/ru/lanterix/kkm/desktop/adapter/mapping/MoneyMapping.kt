package ru.lanterix.kkm.desktop.adapter.mapping

import java.math.BigDecimal
import java.math.RoundingMode
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.decimal.toBigDecimal
import ru.lanterix.decimal.toQRDecimal

/**
 * Функции конвертации денежных значений в формат, понятный драйверу АТОЛ.
 */
internal fun QRDecimal.toAtolRubles(): BigDecimal = toBigDecimal().setScale(2, RoundingMode.HALF_UP)

/**
 * Функции конвертации денежных значений в формат домена.
 */
internal fun BigDecimal.toDomainMoney(): QRDecimal = setScale(2, RoundingMode.HALF_UP).toQRDecimal()

/**
 * Функции конвертации продаваемного количества товара в формат, понятный драйверу АТОЛ.
 */
internal fun QRDecimal.toAtolQuantity(): BigDecimal = toBigDecimal().setScale(3, RoundingMode.HALF_UP)
