/*
 * Holds one receipt line as a kotlinx-serializable value, carrying its name, price, quantity, tax,
 * absolute discount, marking, GTIN and sale method.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.lanterix.kkm.desktop.driver.atol.support.GuestOrderItemSaleMethod
import ru.lanterix.kkm.service.common.model.CheckIndustryAttribute

@Serializable
data class KkmDriverReceiptItem(
    val name: String,
    @Contextual
    val price: BigDecimal,
    @Contextual
    val quantity: BigDecimal,
    @Contextual
    val taxValue: BigDecimal?,
    @Contextual
    val taxPercent: BigDecimal? = null,
    @Contextual
    val totalAbsoluteDiscount: BigDecimal,
    val marking: String?,
    val gtin: String?,
    val sellingType: GuestOrderItemSaleMethod?,
    val industryAttribute: CheckIndustryAttribute? = null
)
