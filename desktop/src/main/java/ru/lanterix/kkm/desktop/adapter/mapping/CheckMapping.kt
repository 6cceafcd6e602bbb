/*
 * Converts a domain check into the receipt the ATOL driver takes, and builds the check result once
 * a document number and time are known. toAtolReceipt maps the check type, expands each item into
 * one or more receipt lines via CheckPositionCalculator, and gathers payments. Money is rounded
 * through toAtolRubles to 2 places and quantities through toAtolQuantity to 3. The functions keep
 * no state, so call order does not matter.
 */
package ru.lanterix.kkm.desktop.adapter.mapping

import kotlin.time.Instant
import ru.lanterix.checkposition.CheckPositionCalculator
import ru.lanterix.decimal.plus
import ru.lanterix.decimal.toBigDecimal
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceipt
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptItem
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptPayment
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptPaymentType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceiptType
import ru.lanterix.kkm.desktop.driver.atol.support.GuestOrderItemSaleMethod
import ru.lanterix.kkm.domain.model.KkmDriverCheck
import ru.lanterix.kkm.domain.model.KkmDriverCheckItem
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemMeasurementUnit
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemPaymentObject
import ru.lanterix.kkm.domain.model.KkmDriverCheckResult
import ru.lanterix.kkm.domain.model.KkmDriverCheckType
import ru.lanterix.kkm.domain.model.KkmDriverIndustryAttribute
import ru.lanterix.kkm.service.common.model.CheckIndustryAttribute

internal fun KkmDriverCheck.toAtolReceipt(): KkmDriverReceipt {
    // An exhaustive `when` over the enum, so a new check type will not compile until it is mapped
    // here.
    val type = when (type) {
        KkmDriverCheckType.SELL -> KkmDriverReceiptType.SELL
        KkmDriverCheckType.RETURN_SELL -> KkmDriverReceiptType.RETURN_SELL
    }
    // flatMap joins the lines from all items, so the receipt can have more lines than the check
    // has items.
    val items = items.flatMap { it.toAtolReceiptItems() }
    val payments = toAtolPayments()
    // The receipt is marked fiscal only when an external card amount is present, whatever the
    // other payments are.
    val fiscal = externalCard != null
    return KkmDriverReceipt(type, items, payments, fiscal)
}

/**
 * Payments are added in a fixed order: cash, card, prepaid, credit. A null amount adds no payment.
 */
private fun KkmDriverCheck.toAtolPayments(): List<KkmDriverReceiptPayment> {
    return buildList {
        cash?.let {
            add(
                KkmDriverReceiptPayment(
                    type = KkmDriverReceiptPaymentType.CASH,
                    value = it.toAtolRubles()
                )
            )
        }
        // Card and external card are summed into a single CARD payment. For example, card 500 and
        // externalCard 300 give one CARD of 800.00. If both are null, no card payment is added.
        listOfNotNull(card, externalCard).reduceOrNull { acc, qrcDecimal->
            acc + qrcDecimal
        }?.let {
            add(
                KkmDriverReceiptPayment(
                    type = KkmDriverReceiptPaymentType.CARD,
                    value = it.toAtolRubles()
                )
            )
        }
        prepaid?.let {
            add(
                KkmDriverReceiptPayment(
                    type = KkmDriverReceiptPaymentType.PREPAID,
                    value = it.toAtolRubles()
                )
            )
        }
        credit?.let {
            add(
                KkmDriverReceiptPayment(
                    type = KkmDriverReceiptPaymentType.CREDIT,
                    value = it.toAtolRubles()
                )
            )
        }
    }
}

/**
 * Позиция может раскладываться на несколько элементов чека.
 * Разбиение выполняет [CheckPositionCalculator].
 */
internal fun KkmDriverCheckItem.toAtolReceiptItems(): List<KkmDriverReceiptItem> {
    // Each returned position has its own price, quantity and discount. Name, tax, marking, GTIN,
    // selling type and industry attribute are copied unchanged to every position.
    val positions = CheckPositionCalculator.calculate(
        price = price,
        quantity = quantity,
        unitWeight = unitWeight,
        discount = totalAbsoluteDiscount
    )
    val taxValue = taxRateValue?.toBigDecimal()
    val sellingType = toAtolSellingType()
    return positions.map {
        KkmDriverReceiptItem(
            name = name,
            price = it.price.toAtolRubles(),
            quantity = it.quantity.toAtolQuantity(),
            taxValue = taxValue,
            totalAbsoluteDiscount = it.discount.toAtolRubles(),
            marking = markingCode,
            gtin = markingGtin,
            sellingType = sellingType,
            industryAttribute = industryAttribute?.toContractIndustryAttribute(),
        )
    }
}

private fun KkmDriverIndustryAttribute.toContractIndustryAttribute(): CheckIndustryAttribute {
    return CheckIndustryAttribute(
        foivId = foivId,
        documentDate = documentDate,
        documentNumber = documentNumber,
        value = value
    )
}

/**
 * EXCISE and EXCISE_WITHOUT_MARKING both map to exciseImpartible. For plain commodity, job and
 * service items, only KILOGRAM gets a selling type; any other unit gives null.
 */
private fun KkmDriverCheckItem.toAtolSellingType(): GuestOrderItemSaleMethod? {
    return when (paymentObject) {
        KkmDriverCheckItemPaymentObject.COMMODITY_WITH_MARKING -> GuestOrderItemSaleMethod.requiredMarking
        KkmDriverCheckItemPaymentObject.EXCISE -> GuestOrderItemSaleMethod.exciseImpartible
        KkmDriverCheckItemPaymentObject.EXCISE_WITHOUT_MARKING -> GuestOrderItemSaleMethod.exciseImpartible
        KkmDriverCheckItemPaymentObject.EXCISE_WITH_MARKING -> GuestOrderItemSaleMethod.exciseRequiredMarking
        KkmDriverCheckItemPaymentObject.COMMODITY,
        KkmDriverCheckItemPaymentObject.COMMODITY_WITHOUT_MARKING,
        KkmDriverCheckItemPaymentObject.JOB,
        KkmDriverCheckItemPaymentObject.SERVICE -> {
            if (measurementUnit == KkmDriverCheckItemMeasurementUnit.KILOGRAM) {
                GuestOrderItemSaleMethod.partibleRequiredWeightInput
            } else {
                null
            }
        }
    }
}

internal fun KkmDriverCheck.toCheckResult(
    documentNumber: Int,
    time: Instant?
): KkmDriverCheckResult {
    // Arguments are positional, with null in the third and fifth slots, so reordering the
    // constructor parameters would silently shift values.
    return KkmDriverCheckResult(
        documentGuid,
        documentNumber,
        null,
        time,
        null,
        posTransaction
    )
}
