/*
 * Converts between the service's serializable request and response models and the KKM driver's
 * domain models, all as top-level extension functions. Incoming requests (print blocks, checks
 * with their items and payments, encashments, and the cashier data of shift, report, encashment
 * and check requests) are turned into driver types, while driver results (device info, document
 * info, sell counters, check results, POS transactions) are turned back into serializable types.
 * Enum conversions are `when` expressions with no `else`, so a constant added to a source enum
 * stops compilation until it is mapped here. No state is shared between functions; the only
 * injected dependency is the QR image factory, which the list-level print mapper hands down to
 * each block.
 */
package ru.lanterix.kkm.service.server

import kotlin.io.encoding.Base64
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.decimal.ZERO
import ru.lanterix.decimal.decimal
import ru.lanterix.decimal.plus
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.domain.model.KkmDriverCheck
import ru.lanterix.kkm.domain.model.KkmDriverCheckItem
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemMeasurementUnit
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemPaymentMethod
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemPaymentObject
import ru.lanterix.kkm.domain.model.KkmDriverCheckItemSpecialType
import ru.lanterix.kkm.domain.model.KkmDriverCheckResult
import ru.lanterix.kkm.domain.model.KkmDriverCheckType
import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.kkm.domain.model.KkmDriverDocumentInfo
import ru.lanterix.kkm.domain.model.KkmDriverEncashment
import ru.lanterix.kkm.domain.model.KkmDriverEncashmentType
import ru.lanterix.kkm.domain.model.KkmDriverIndustryAttribute
import ru.lanterix.kkm.domain.model.KkmDriverSellCounters
import ru.lanterix.kkm.domain.model.KkmDriverTaxationType
import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.model.PosTransaction as KkmDriverPosTransaction
import ru.lanterix.kkm.domain.model.PrintBlock as KkmDriverPrintBlock
import ru.lanterix.kkm.service.common.model.Check
import ru.lanterix.kkm.service.common.model.CheckIndustryAttribute
import ru.lanterix.kkm.service.common.model.CheckItem
import ru.lanterix.kkm.service.common.model.CheckPayment
import ru.lanterix.kkm.service.common.model.CheckType
import ru.lanterix.kkm.service.common.model.Cheque
import ru.lanterix.kkm.service.common.model.Counter
import ru.lanterix.kkm.service.common.model.DeviceInfo
import ru.lanterix.kkm.service.common.model.DocumentInfo
import ru.lanterix.kkm.service.common.model.Encashment
import ru.lanterix.kkm.service.common.model.EncashmentType
import ru.lanterix.kkm.service.common.model.MeasurementUnit
import ru.lanterix.kkm.service.common.model.OpenShift
import ru.lanterix.kkm.service.common.model.PaymentMethod
import ru.lanterix.kkm.service.common.model.PaymentObject
import ru.lanterix.kkm.service.common.model.PaymentType
import ru.lanterix.kkm.service.common.model.PosTransaction
import ru.lanterix.kkm.service.common.model.PrintBlock
import ru.lanterix.kkm.service.common.model.PrintBlockImage
import ru.lanterix.kkm.service.common.model.PrintBlockQRCode
import ru.lanterix.kkm.service.common.model.PrintBlockSound
import ru.lanterix.kkm.service.common.model.PrintBlockText
import ru.lanterix.kkm.service.common.model.SellCounters
import ru.lanterix.kkm.service.common.model.TaxationType
import ru.lanterix.kkm.service.common.model.TextStyle
import ru.lanterix.kkm.service.common.model.ZReport

/**
 * The serializable `id` comes from the driver's `deviceId`, and `identifier` comes from the
 * driver's `serialNumber`.
 */
fun KkmDriverDeviceInfo.toSerializableDeviceInfo() = DeviceInfo(
    id = deviceId,
    identifier = serialNumber,
    manufacturer = manufacturer,
    model = model,
    version = version,
    symbolsPerLine = symbolsPerLine,
    embeddedCardPayment = embeddedCardPayment
)

/**
 * Keeps the input order of blocks. The same factory is passed to every block, but only image
 * blocks use it.
 */
fun List<PrintBlock>.toKkmDriverPrintBlocks(qrImageFactory: QRImageFactory) = map {
    it.toKkmDriverPrintBlock(qrImageFactory)
}

/**
 * As a `when` expression with no `else`, this compiles only while the four branches cover every
 * `PrintBlock` subtype, so a new block type needs a branch here.
 */
fun PrintBlock.toKkmDriverPrintBlock(
    qrImageFactory: QRImageFactory,
): KkmDriverPrintBlock = when (this) {
    is PrintBlockText -> this.toKkmDriverPrintBlockText()
    is PrintBlockQRCode -> this.toKkmDriverPrintBlockQrCode()
    is PrintBlockSound -> this.toKkmDriverPrintBlockSound()
    is PrintBlockImage -> this.toKkmDriverPrintBlockImage(qrImageFactory)
}

/**
 * Each flag is true when the style collection contains that style, so listing a style twice has no
 * extra effect and an empty collection gives plain text. The trailing positional `false` fills the
 * next constructor parameter after `isDoubleWidth` by position, so it depends on the driver
 * constructor's parameter order.
 */
fun PrintBlockText.toKkmDriverPrintBlockText() = KkmDriverPrintBlock.Text(
    strings = lines,
    isBold = styles.contains(TextStyle.BOLD),
    isItalic = styles.contains(TextStyle.ITALIC),
    isInverted = styles.contains(TextStyle.INVERTED),
    isUnderline = styles.contains(TextStyle.UNDERLINE),
    isDoubleHeight = styles.contains(TextStyle.DOUBLE_HEIGHT),
    isDoubleWidth = styles.contains(TextStyle.DOUBLE_WIDTH),
    false
)

fun PrintBlockQRCode.toKkmDriverPrintBlockQrCode() = KkmDriverPrintBlock.QrCode(
    string = value
)

/**
 * `image` is expected to be Base64 text. `Base64.decode` throws `IllegalArgumentException` on
 * malformed input, and that exception is not caught here, so one bad image fails the whole block
 * list conversion.
 */
fun PrintBlockImage.toKkmDriverPrintBlockImage(
    qrImageFactory: QRImageFactory,
) = KkmDriverPrintBlock.Image(
    image = qrImageFactory.create(Base64.decode(image)),
    horizontalOffset = horizontalOffset,
)

/**
 * `duration` is read as seconds, so a value of 2 becomes a two-second `Duration`; `frequency` is
 * narrowed to `Int` with `toInt()`.
 */
fun PrintBlockSound.toKkmDriverPrintBlockSound() = KkmDriverPrintBlock.Sound(
    frequency = frequency.toInt(),
    duration = duration.toDuration(DurationUnit.SECONDS),
)

/**
 * The serializable `rrn` is filled from the driver's `transactionRrn`; the other fields keep their
 * names.
 */
fun KkmDriverPosTransaction.toPosTransaction() = PosTransaction(
    amount = amount,
    rrn = transactionRrn,
    authorizationCode = authorizationCode,
    slipNumber = slipNumber,
)

/**
 * The first three arguments are positional, so they must stay in the driver constructor's order of
 * amount, RRN and authorization code.
 */
fun PosTransaction.toKkmDriverPosTransaction() = KkmDriverPosTransaction(
    amount,
    rrn,
    authorizationCode,
    slipNumber = slipNumber,
)

/**
 * A missing POS transaction stays null, and a present one is converted with the
 * driver-to-serializable transaction mapper.
 */
fun KkmDriverDocumentInfo.toSerializableDocumentInfo() = DocumentInfo(
    date = dateTime,
    posTransaction = posTransaction?.toPosTransaction(),
    number = number,
)

/**
 * The driver counters have no bonus figures, so the bonus counter is always zero for both sale and
 * return. Cash and card pair each sale total with its matching return total.
 */
fun KkmDriverSellCounters.toSerializableSellCounters() = SellCounters(
    cash = Counter(sell = cash, returnSell = returnCash),
    card = Counter(sell = card, returnSell = returnCard),
    bonus = Counter(sell = 0.decimal, returnSell = 0.decimal),
    cashInRegister = cashInRegister,
    shiftNumber = shiftNumber,
    isShiftOpened = isShiftOpened
)

/**
 * The cashier's full name goes into the driver user's `firstName`. The report, encashment and
 * check variants below do the same.
 */
fun OpenShift.extractKkmDriverUser() = KkmDriverUser(
    firstName = cashierName,
    inn = cashierInn,
)

fun ZReport.extractKkmDriverUser() = KkmDriverUser(
    firstName = cashierName,
    inn = cashierInn,
)

fun Encashment.extractKkmDriverUser() = KkmDriverUser(
    firstName = cashierName,
    inn = cashierInn,
)

/**
 * One-to-one mapping between encashment directions.
 */
fun EncashmentType.toKkmDriverEncashmentType() = when (this) {
    EncashmentType.CASH_IN -> KkmDriverEncashmentType.CASH_IN
    EncashmentType.CASH_OUT -> KkmDriverEncashmentType.CASH_OUT
}

/**
 * The direction is converted through the enum mapper, and the remaining fields are copied
 * unchanged, including the flag that suppresses printing.
 */
fun Encashment.toKkmDriverEncashment() = KkmDriverEncashment(
    type = type.toKkmDriverEncashmentType(),
    value = value,
    comment = comment,
    documentGuid = documentGuid,
    doNotPrintCheck = doNotPrintCheck,
)

fun Check.extractKkmDriverUser() = KkmDriverUser(
    firstName = cashierName,
    inn = cashierInn,
)

/**
 * Only sale and sale return are mapped.
 */
fun CheckType.toKkmDriverCheckType() = when (this) {
    CheckType.SELL -> KkmDriverCheckType.SELL
    CheckType.RETURN_SELL -> KkmDriverCheckType.RETURN_SELL
}

/**
 * A missing taxation type becomes the driver's `DEFAULT`. The source constants `USN_INCOM` and
 * `USN_INCOM_OOUTCOM` map to the driver's differently spelled `USN_INCOME` and
 * `USN_INCOME_OUTCOME`.
 */
fun TaxationType?.toKkmTaxationType() = when (this) {
    null -> KkmDriverTaxationType.DEFAULT
    TaxationType.OSN -> KkmDriverTaxationType.OSN
    TaxationType.USN_INCOM -> KkmDriverTaxationType.USN_INCOME
    TaxationType.USN_INCOM_OOUTCOM -> KkmDriverTaxationType.USN_INCOME_OUTCOME
    TaxationType.ESN -> KkmDriverTaxationType.ESN
    TaxationType.PATENT -> KkmDriverTaxationType.PATENT
}

// null when there are no payments of the given kind
fun List<CheckPayment>.sumByKind(paymentType: PaymentType): QRDecimal? =
    filter { it.kind == paymentType }
        .takeIf { it.isNotEmpty() }
        ?.fold(QRDecimal.ZERO) { sum, payment -> sum + payment.value }

/**
 * One-to-one mapping of the item payment method.
 */
fun PaymentMethod.toKkmDriverCheckItemPaymentMethod() = when (this) {
    PaymentMethod.FULL_PREPAYMENT -> KkmDriverCheckItemPaymentMethod.FULL_PREPAYMENT
    PaymentMethod.PREPAYMENT -> KkmDriverCheckItemPaymentMethod.PREPAYMENT
    PaymentMethod.ADVANCE -> KkmDriverCheckItemPaymentMethod.ADVANCE
    PaymentMethod.FULL_PAYMENT -> KkmDriverCheckItemPaymentMethod.FULL_PAYMENT
    PaymentMethod.PARTIAL_PAYMENT -> KkmDriverCheckItemPaymentMethod.PARTIAL_PAYMENT
    PaymentMethod.CREDIT -> KkmDriverCheckItemPaymentMethod.CREDIT
    PaymentMethod.CREDIT_PAYMENT -> KkmDriverCheckItemPaymentMethod.CREDIT_PAYMENT
}

/**
 * One-to-one mapping of the item payment object, keeping the split between marked and unmarked
 * goods.
 */
fun PaymentObject.toKkmDriverCheckItemPaymentObject() = when (this) {
    PaymentObject.COMMODITY -> KkmDriverCheckItemPaymentObject.COMMODITY
    PaymentObject.EXCISE -> KkmDriverCheckItemPaymentObject.EXCISE
    PaymentObject.JOB -> KkmDriverCheckItemPaymentObject.JOB
    PaymentObject.SERVICE -> KkmDriverCheckItemPaymentObject.SERVICE
    PaymentObject.EXCISE_WITHOUT_MARKING -> KkmDriverCheckItemPaymentObject.EXCISE_WITHOUT_MARKING
    PaymentObject.EXCISE_WITH_MARKING -> KkmDriverCheckItemPaymentObject.EXCISE_WITH_MARKING
    PaymentObject.COMMODITY_WITHOUT_MARKING -> KkmDriverCheckItemPaymentObject.COMMODITY_WITHOUT_MARKING
    PaymentObject.COMMODITY_WITH_MARKING -> KkmDriverCheckItemPaymentObject.COMMODITY_WITH_MARKING
}

/**
 * One-to-one mapping of measurement units.
 */
fun MeasurementUnit.toKkmDriverCheckItemMeasurementUnit() = when (this) {
    MeasurementUnit.PIECE -> KkmDriverCheckItemMeasurementUnit.PIECE
    MeasurementUnit.KILOGRAM -> KkmDriverCheckItemMeasurementUnit.KILOGRAM
    MeasurementUnit.LITER -> KkmDriverCheckItemMeasurementUnit.LITER
}

/**
 * Both taxSum and totalTaxCharge take taxSum, and the driver rate is null whenever taxRateValue is null, so an item
 * with no rate is passed on with no rate rather than a zero rate.
 */
fun CheckItem.toKkmDriverCheckItem() = KkmDriverCheckItem(
    name = name,
    price = price,
    quantity = quantity,
    unitWeight = unitWeight,
    totalAbsoluteDiscount = discount ?: 0.decimal,
    paymentMethod = paymentMethod.toKkmDriverCheckItemPaymentMethod(),
    paymentObject = paymentObject.toKkmDriverCheckItemPaymentObject(),
    code = code,
    taxRateValue = taxRateValue?.decimal,
    taxSum = taxSum,
    totalTaxCharge = taxSum,
    markingCode = markingCode,
    measurementUnit = measurementUnit.toKkmDriverCheckItemMeasurementUnit(),
    excise = false,
    specialType = KkmDriverCheckItemSpecialType.GENERIC,
    industryAttribute = industryAttribute?.toKkmDriverIndustryAttribute(),
)

/**
 * Copies the four attribute fields unchanged.
 */
fun CheckIndustryAttribute.toKkmDriverIndustryAttribute() = KkmDriverIndustryAttribute(
    foivId = foivId,
    documentDate = documentDate,
    documentNumber = documentNumber,
    value = value,
)

/**
 * Keeps the item order of the check.
 */
fun List<CheckItem>.toKkmDriverCheckItems() = map { it.toKkmDriverCheckItem() }

/**
 * Each payment field holds the total of that kind. For example, payments CASH 100, CASH 50 and
 * CARD 30 give cash 150 and card 30, while external card, prepaid and credit are passed as null
 * rather than zero. Items keep their order, and a missing POS transaction stays null.
 */
fun Check.toKkmDriverCheck() = KkmDriverCheck(
    type = type.toKkmDriverCheckType(),
    taxationType = taxationType.toKkmTaxationType(),
    cash = payments.sumByKind(PaymentType.CASH),
    card = payments.sumByKind(PaymentType.CARD),
    externalCard = payments.sumByKind(PaymentType.EXTERNAL_CARD),
    prepaid = payments.sumByKind(PaymentType.PREPAID),
    credit = payments.sumByKind(PaymentType.CREDIT),
    items = items.toKkmDriverCheckItems(),
    clientAddress = clientAddress,
    documentGuid = documentGuid,
    forcePrintCheck = forcePrintCheck,
    posTransaction = posTransaction?.toKkmDriverPosTransaction(),
)

/**
 * `time` is converted to a local date-time in the host's current default time zone, so the same
 * result shows a different `time` on hosts set to different zones. A null time stays null. The
 * opt-in is needed for the experimental time API used in this conversion.
 */
@OptIn(ExperimentalTime::class)
fun KkmDriverCheckResult.toCheque() = Cheque(
    id = id,
    documentNumber = documentNumber,
    shiftNumber = shiftNumber,
    time = time?.toLocalDateTime(TimeZone.currentSystemDefault()),
    returnCheckId = returnCheckId,
    posTransaction = posTransaction?.toPosTransaction(),
)
