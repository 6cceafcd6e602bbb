package ru.lanterix.kkm.domain.model

import ru.lanterix.decimal.QRDecimal

/**
 * Чек для драйвера ККМ.
 */
data class KkmDriverCheck(
    val type: KkmDriverCheckType,
    val taxationType: KkmDriverTaxationType = KkmDriverTaxationType.DEFAULT,
    val cash: QRDecimal? = null,
    val card: QRDecimal? = null,
    val externalCard: QRDecimal? = null,
    val prepaid: QRDecimal? = null,
    val credit: QRDecimal? = null,
    val items: List<KkmDriverCheckItem>,
    val clientAddress: String? = null,
    val documentGuid: String,
    val forcePrintCheck: Boolean = false,
    val posTransaction: PosTransaction? = null,
    val orderPlaceUrl: String? = null,
)
