package ru.lanterix.checkposition

import ru.lanterix.decimal.QRDecimal

/**
 * Position in check
 * @property price (money)       position price
 * @property quantity (quantity) position quantity
 * @property discount (money)    position discount
 */
data class CheckPosition(
    val price: QRDecimal,
    val quantity: QRDecimal,
    val discount: QRDecimal)
