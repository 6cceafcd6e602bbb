// Stand-in for the ATOL printer driver (ru.atol.drivers10.fptr), which no registry serves: a
// printer that is switched on, kept in memory, with no native library. It keeps the shift, the
// open receipt, document and shift counters, the cash drawer total, the clock, the settings and the
// printed tape, and answers every query from what it was sent. See README, "Stand-ins under stubs/".
package ru.atol.drivers10.fptr

import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import ru.atol.drivers10.fptr.IFptr.Companion.LIBFPTR_OK

class Fptr : IFptr {
    private class DeviceError(val code: Int, message: String) : Exception(message)

    private class Receipt(val type: Int, val printed: Boolean) {
        val lines = mutableListOf<String>()
        var itemsSum: BigDecimal = BigDecimal.ZERO
        var total: BigDecimal? = null
        val payments = linkedMapOf<Int, BigDecimal>()
    }

    private class Document(val number: Int, val date: Date, val lines: List<String>)

    private val input = linkedMapOf<Int, Any>()
    private val output = mutableMapOf<Int, Any>()
    private val pendingSingleSettings = mutableMapOf<String, String?>()
    private val singleSettings = mutableMapOf<String, String?>()
    private val deviceSettings = mutableMapOf<Int, Any>()
    private val pendingDeviceSettings = mutableMapOf<Int, Any>()
    private val documents = mutableListOf<Document>()
    private val shiftSums = mutableMapOf<Pair<Int, Int>, BigDecimal>()
    private val tape = mutableListOf<String>()
    private var opened = false
    private var errorCode = 0
    private var errorDescription = "Ошибок нет"
    private var clockOffsetMs = 0L
    private var operator: String? = null
    private var shiftNumber = 0
    private var shiftOpenedAt: Date? = null
    private var cashInDrawer: BigDecimal = BigDecimal.ZERO
    private var receipt: Receipt? = null
    private var nonFiscalLines: MutableList<String>? = null
    private var clicheImage: Pair<ByteArray, Int>? = null
    private var markingCode: Any? = null
    private var validatedMarkingStatus: Any? = null

    /** Everything printed on the paper tape, line by line, in order. */
    val printed: List<String> get() = tape.toList()

    override fun setSingleSetting(key: String, value: String?) {
        pendingSingleSettings[key] = value
    }

    override fun applySingleSettings(): Int {
        singleSettings.putAll(pendingSingleSettings)
        pendingSingleSettings.clear()
        return ok()
    }

    /**
     * Here it always succeeds and only marks the device opened, whereas the real driver connects
     * to the printer described by the applied single settings and fails when it cannot.
     */
    override fun open(): Int {
        opened = true
        return ok()
    }

    override fun isOpened(): Boolean = opened

    /**
     * Here it only clears the opened flag, so the same object can be opened again and keeps its
     * shift, documents and tape; the real driver releases its instance.
     */
    override fun destroy() {
        opened = false
    }

    override fun errorCode(): Int = errorCode
    override fun errorDescription(): String = errorDescription
    override fun resetError(): Int = ok()

    override fun setParam(id: Int, value: Int) = set(id, value)
    override fun setParam(id: Int, value: Long) = set(id, value)
    override fun setParam(id: Int, value: Double) = set(id, value)
    override fun setParam(id: Int, value: Boolean) = set(id, value)
    override fun setParam(id: Int, value: String) = set(id, value)
    override fun setParam(id: Int, value: ByteArray) = set(id, value)
    override fun setParam(id: Int, value: Date) = set(id, value)

    private fun set(id: Int, value: Any) {
        input[id] = value
    }

    override fun getParamInt(id: Int): Long = when (val value = output[id]) {
        is Number -> value.toLong()
        is Boolean -> if (value) 1 else 0
        is String -> value.toLongOrNull() ?: 0
        else -> 0
    }

    override fun getParamDouble(id: Int): Double = (output[id] as? Number)?.toDouble() ?: 0.0
    override fun getParamBool(id: Int): Boolean = output[id].let { it == true || (it is Number && it.toLong() != 0L) }
    override fun getParamString(id: Int): String = output[id]?.toString() ?: ""
    override fun getParamByteArray(id: Int): ByteArray = output[id] as? ByteArray ?: ByteArray(0)
    override fun getParamDateTime(id: Int): Date = output[id] as? Date ?: Date(0)

    /**
     * Only the query types listed below are answered; any other fails with a not-supported error,
     * although the real driver answers many more.
     */
    override fun queryData(): Int = call { p ->
        when (p.int(QUERY_TYPE)) {
            0 -> {
                out(SHIFT_NUMBER, shiftNumber)
                out(SHIFT_STATE, shiftState())
                // The serial number, firmware version, line length and fiscal flags are fixed
                // here, whereas the real driver reads them from the device.
                out(SERIAL_NUMBER, SERIAL)
                out(MODEL_NAME, modelName())
                out(UNIT_VERSION, FIRMWARE_VERSION)
                out(RECEIPT_LINE_LENGTH, LINE_LENGTH)
                out(FISCAL, true)
                out(FN_FISCAL, true)
                out(FN_PRESENT, true)
            }
            1 -> out(SUM, cashInDrawer.toDouble())
            2 -> out(UNIT_VERSION, if (p.int(UNIT_TYPE) == 1) CONFIGURATION_VERSION else FIRMWARE_VERSION)
            7 -> out(SUM, (shiftSums[p.int(RECEIPT_TYPE) to p.int(PAYMENT_TYPE)] ?: BigDecimal.ZERO).toDouble())
            13 -> out(DATE_TIME, now())
            15 -> out(RECEIPT_TYPE, receipt?.type ?: 0)
            16 -> out(SERIAL_NUMBER, SERIAL)
            17 -> {
                out(MODEL_NAME, modelName())
                out(UNIT_VERSION, FIRMWARE_VERSION)
            }
            18 -> out(RECEIPT_LINE_LENGTH, LINE_LENGTH)
            35 -> out(MAC_ADDRESS, MAC)
            else -> fail(E_NOT_SUPPORTED, "Запрос не поддерживается")
        }
    }

    override fun fnQueryData(): Int = call { p ->
        when (p.int(FN_QUERY_TYPE)) {
            1 -> {
                out(OFD_UNSENT_COUNT, documents.size)
                out(OFD_FLAGS, 0)
                documents.firstOrNull()?.let {
                    out(DOCUMENT_NUMBER, it.number)
                    out(DATE_TIME, it.date)
                }
                out(OFD_HAS_MESSAGE, false)
            }
            5 -> {
                out(DOCUMENT_NUMBER, documents.size)
                out(DATE_TIME, documents.lastOrNull()?.date ?: now())
            }
            7 -> out(FFD_VERSION, FFD)
            // The taxation types come from device setting 50 once it is committed, and are 0 until
            // then.
            9 -> out(TAXATION_TYPES, (deviceSettings[DEFAULT_TAXATION_SETTING] as? Number)?.toInt() ?: 0)
            11 -> {
                out(DATE_TIME, now())
                out(DOCUMENT_NUMBER, documents.size)
            }
            else -> fail(E_NOT_SUPPORTED, "Запрос к ФН не поддерживается")
        }
    }

    override fun readDeviceSetting(): Int = call { p ->
        val id = p.int(SETTING_ID)
        (pendingDeviceSettings[id] ?: deviceSettings[id])?.let { out(SETTING_VALUE, it) }
    }

    override fun writeDeviceSetting(): Int = call { p ->
        pendingDeviceSettings[p.int(SETTING_ID)] = p[SETTING_VALUE] ?: fail(E_BAD_PARAM, "Не задано значение настройки")
    }

    override fun commitSettings(): Int = call {
        deviceSettings.putAll(pendingDeviceSettings)
        pendingDeviceSettings.clear()
    }

    override fun writeDateTime(): Int = call { p ->
        val date = p[DATE_TIME] as? Date ?: fail(E_BAD_PARAM, "Не задана дата")
        clockOffsetMs = date.time - System.currentTimeMillis()
    }

    override fun operatorLogin(): Int = call { p ->
        operator = listOfNotNull(p[OPERATOR_NAME], p[OPERATOR_INN]).joinToString(" ")
    }

    override fun openShift(): Int = call { p ->
        requireNoDocument()
        if (shiftOpenedAt != null) fail(E_SHIFT_OPENED, "Смена уже открыта")
        shiftNumber++
        shiftOpenedAt = now()
        shiftSums.clear()
        document(!p.bool(REPORT_ELECTRONICALLY), listOf("ОТКРЫТИЕ СМЕНЫ", "Смена $shiftNumber", "Кассир ${operator.orEmpty()}"))
    }

    override fun report(): Int = call { p ->
        val print = !p.bool(REPORT_ELECTRONICALLY)
        when (p.int(REPORT_TYPE)) {
            0 -> {
                requireNoDocument()
                if (shiftOpenedAt == null) fail(E_SHIFT_CLOSED, "Смена закрыта")
                document(print, listOf("ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ") + shiftReport())
                shiftOpenedAt = null
            }
            1 -> {
                requireNoDocument()
                printLines(listOf("X-ОТЧЕТ") + shiftReport())
            }
            2 -> printLines(documents.lastOrNull()?.lines ?: fail(E_NO_DOCUMENT, "Документов нет"))
            5 -> printLines(listOf("ИНФОРМАЦИЯ О ККТ", modelName(), "ЗН ККТ $SERIAL", "ФФД $FFD"))
            7 -> printLines(documents.getOrNull(p.int(DOCUMENT_NUMBER) - 1)?.lines ?: fail(E_NO_DOCUMENT, "Документ не найден"))
            else -> fail(E_NOT_SUPPORTED, "Тип отчёта не поддерживается")
        }
    }

    override fun openReceipt(): Int = call { p ->
        requireNoDocument()
        requireShift()
        val type = p.int(RECEIPT_TYPE)
        if (type !in RECEIPT_TYPES) fail(E_BAD_PARAM, "Неверный тип чека")
        receipt = Receipt(type, !p.bool(RECEIPT_ELECTRONICALLY)).also {
            it.lines += RECEIPT_TITLES.getValue(type)
            p[CUSTOMER_CONTACT]?.let { contact -> it.lines += "Покупатель $contact" }
        }
    }

    override fun registration(): Int = call { p ->
        val receipt = openedReceipt()
        // A marked item must be registered with the status it was validated with.
        p[MARKING_STATUS]?.let { if (it != validatedMarkingStatus) fail(E_BAD_PARAM, "Статус товара не совпадает с проверенным") }
        val price = p.money(PRICE)
        val quantity = p.money(QUANTITY)
        // The price comes already discounted; the discount sum is only information for the receipt.
        val sum = (price * quantity).setScale(2, RoundingMode.HALF_UP)
        receipt.itemsSum += sum
        receipt.lines += "${p[ITEM_NAME] ?: ""} ${price.toPlainString()} x ${quantity.stripTrailingZeros().toPlainString()} = ${sum.toPlainString()}"
    }

    override fun receiptTax(): Int = call { p ->
        openedReceipt().lines += "НДС (${p.int(TAX_TYPE)}) ${p.money(TAX_SUM).toPlainString()}"
    }

    override fun receiptTotal(): Int = call { p ->
        openedReceipt().total = p.money(SUM)
    }

    override fun payment(): Int = call { p ->
        val receipt = openedReceipt()
        val type = p.int(PAYMENT_TYPE)
        receipt.payments[type] = (receipt.payments[type] ?: BigDecimal.ZERO) + p.money(PAYMENT_SUM)
    }

    override fun closeReceipt(): Int = call {
        val receipt = openedReceipt()
        val total = receipt.total ?: receipt.itemsSum
        val paid = receipt.payments.values.fold(BigDecimal.ZERO, BigDecimal::add)
        if (paid < total) fail(E_PAYMENT_SHORT, "Сумма оплаты меньше суммы чека")
        val change = paid - total
        val cash = (receipt.payments[0] ?: BigDecimal.ZERO) - change
        if (cash.signum() < 0) fail(E_PAYMENT_SHORT, "Сдача больше суммы наличных")
        val cashDelta = if (receipt.type in INCOME_TYPES) cash else cash.negate()
        if (cashInDrawer + cashDelta < BigDecimal.ZERO) fail(E_NO_CASH, "Недостаточно наличных в денежном ящике")
        cashInDrawer += cashDelta
        receipt.payments[0]?.let { receipt.payments[0] = cash }
        receipt.payments.forEach { (type, sum) ->
            val key = receipt.type to type
            shiftSums[key] = (shiftSums[key] ?: BigDecimal.ZERO) + sum
        }
        this.receipt = null
        document(
            receipt.printed,
            receipt.lines + "ИТОГ ${total.toPlainString()}" +
                receipt.payments.map { (type, sum) -> "${PAYMENT_NAMES.getOrElse(type) { "ОПЛАТА $type" }} ${sum.toPlainString()}" } +
                (if (change.signum() > 0) listOf("СДАЧА ${change.toPlainString()}") else emptyList()),
        )
    }

    override fun cancelReceipt(): Int = call {
        openedReceipt()
        receipt = null
    }

    override fun checkDocumentClosed(): Int = call {
        out(DOCUMENT_CLOSED, receipt == null && nonFiscalLines == null)
        // The document is always reported as printed here; on a real device this flag can be
        // false, for example when the paper runs out.
        out(DOCUMENT_PRINTED, true)
    }

    /**
     * Does nothing here, because nothing is ever left half printed; the real driver finishes
     * printing an interrupted document.
     */
    override fun continuePrint(): Int = call { }

    override fun cashIncome(): Int = call { p -> cash(p, income = true) }

    override fun cashOutcome(): Int = call { p -> cash(p, income = false) }

    override fun beginNonfiscalDocument(): Int = call {
        requireNoDocument()
        nonFiscalLines = mutableListOf()
    }

    override fun endNonfiscalDocument(): Int = call { p ->
        val lines = nonFiscalLines ?: fail(E_RECEIPT_CLOSED, "Нефискальный документ не открыт")
        nonFiscalLines = null
        tape += lines
        if (p.bool(PRINT_FOOTER)) tape += FOOTER
    }

    override fun printText(): Int = call { p ->
        val text = p[TEXT]?.toString().orEmpty()
        printLines(listOf(if (p.bool(DOUBLE_WIDTH) || p.bool(DOUBLE_HEIGHT)) text.uppercase() else text))
    }

    override fun printBarcode(): Int = call { p ->
        printLines(listOf("[QR ${p[BARCODE] ?: fail(E_BAD_PARAM, "Не задан штрихкод")}]"))
    }

    override fun printPixelBuffer(): Int = call { p ->
        printLines(listOf(imageLine(pixelBuffer(p))))
    }

    override fun printCliche(): Int = call {
        printLines(listOfNotNull(clicheImage?.let(::imageLine)))
    }

    override fun clearPictures(): Int = call {
        clicheImage = null
    }

    override fun uploadPixelBufferCliche(): Int = call { p ->
        clicheImage = pixelBuffer(p)
    }

    private fun pixelBuffer(p: Map<Int, Any>): Pair<ByteArray, Int> {
        val width = p.int(WIDTH)
        val pixels = p[PIXEL_BUFFER] as? ByteArray ?: fail(E_BAD_PARAM, "Не задано изображение")
        if (width <= 0 || pixels.size % width != 0) fail(E_BAD_PARAM, "Неверная ширина изображения")
        return pixels to width
    }

    private fun imageLine(image: Pair<ByteArray, Int>) = "[image ${image.second}x${image.first.size / image.second}]"

    override fun downloadPixelBuffer(): Int = call {
        val (pixels, width) = clicheImage ?: fail(E_NO_DOCUMENT, "Изображение не загружено")
        out(PIXEL_BUFFER, pixels)
        out(WIDTH, width)
        out(HEIGHT, pixels.size / width)
    }

    /** Packs every tag parameter (id below 65536) into TLV: tag and length as 2 bytes each. */
    override fun utilFormTlv(): Int = call { p ->
        val parts = p.filterKeys { it < 65536 }.map { (tag, value) ->
            val bytes = when (value) {
                is String -> value.toByteArray()
                is ByteArray -> value
                is Date -> ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((value.time / 1000).toInt()).array()
                is Boolean -> byteArrayOf(if (value) 1 else 0)
                is Number -> ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value.toInt()).array()
                else -> fail(E_BAD_PARAM, "Неверное значение реквизита $tag")
            }
            ByteBuffer.allocate(4 + bytes.size).order(ByteOrder.LITTLE_ENDIAN)
                .putShort(tag.toShort()).putShort(bytes.size.toShort()).put(bytes).array()
        }
        out(TLV, parts.fold(ByteArray(0)) { all, part -> all + part })
    }

    /**
     * Makes no sound here; the real driver makes the device beep.
     */
    override fun beep(): Int = call { }

    /**
     * Nothing is opened here; the real driver opens the cash drawer attached to the device.
     */
    override fun openDrawer(): Int = call { }

    /**
     * Nothing is sent for checking here: the code and status are only kept, and registration later
     * compares its marking status with the kept one. The real driver passes the code to the device
     * for validation.
     */
    override fun beginMarkingCodeValidation(): Int = call { p ->
        markingCode = p[MARKING_CODE] ?: fail(E_BAD_PARAM, "Не задан код маркировки")
        validatedMarkingStatus = p[MARKING_STATUS]
    }

    /**
     * The result is always ready here, with no offline error, whatever code was given; the real
     * driver reports the device's actual progress.
     */
    override fun getMarkingCodeValidationStatus(): Int = call {
        if (markingCode == null) fail(E_BAD_PARAM, "Проверка кода маркировки не начата")
        out(MARKING_READY, true)
        out(MARKING_OFFLINE_ERROR, 0)
    }

    override fun acceptMarkingCode(): Int = call {
        if (markingCode == null) fail(E_BAD_PARAM, "Проверка кода маркировки не начата")
        markingCode = null
        // The result is always 0 here, whatever the code, and it does not depend on any check.
        out(MARKING_RESULT, 0)
    }

    override fun declineMarkingCode(): Int = call {
        markingCode = null
    }

    override fun cancelMarkingCodeValidation(): Int = call {
        markingCode = null
    }

    /** Runs one driver method on the parameters set since the last one; they are used up by it. */
    private fun call(block: (Map<Int, Any>) -> Unit): Int {
        val params = LinkedHashMap(input)
        input.clear()
        output.clear()
        return try {
            if (!opened) fail(E_NOT_CONNECTED, "Соединение с ККТ не установлено")
            block(params)
            ok()
        } catch (error: DeviceError) {
            errorCode = error.code
            errorDescription = error.message.orEmpty()
            -1
        }
    }

    private fun ok(): Int {
        errorCode = 0
        errorDescription = "Ошибок нет"
        return LIBFPTR_OK
    }

    private fun fail(code: Int, description: String): Nothing = throw DeviceError(code, description)

    private fun out(id: Int, value: Any) {
        output[id] = value
    }

    private fun now() = Date(System.currentTimeMillis() + clockOffsetMs)

    private fun modelName() = "АТОЛ ${singleSettings["Model"].orEmpty()}".trim()

    private fun shiftState(): Int {
        val openedAt = shiftOpenedAt ?: return 0
        return if (now().time - openedAt.time > DAY_MS) 2 else 1
    }

    private fun requireShift() {
        when (shiftState()) {
            0 -> fail(E_SHIFT_CLOSED, "Смена закрыта")
            2 -> fail(E_SHIFT_EXPIRED, "Смена превысила 24 часа")
        }
    }

    private fun requireNoDocument() {
        if (receipt != null || nonFiscalLines != null) fail(E_RECEIPT_OPENED, "Документ открыт")
    }

    private fun openedReceipt() = receipt ?: fail(E_RECEIPT_CLOSED, "Чек не открыт")

    private fun cash(p: Map<Int, Any>, income: Boolean) {
        requireNoDocument()
        requireShift()
        val sum = p.money(SUM)
        if (sum.signum() <= 0) fail(E_BAD_PARAM, "Неверная сумма")
        if (!income && sum > cashInDrawer) fail(E_NO_CASH, "Недостаточно наличных в денежном ящике")
        cashInDrawer = if (income) cashInDrawer + sum else cashInDrawer - sum
        val key = (if (income) CASH_IN else CASH_OUT) to 0
        shiftSums[key] = (shiftSums[key] ?: BigDecimal.ZERO) + sum
        document(!p.bool(CASH_ELECTRONICALLY), listOf(if (income) "ВНЕСЕНИЕ" else "ВЫПЛАТА", "СУММА ${sum.toPlainString()}"))
    }

    private fun shiftReport(): List<String> = listOf("Смена $shiftNumber") +
        shiftSums.entries.sortedBy { it.key.first * 10 + it.key.second }
            .map { (key, sum) -> "${key.first}/${key.second}: ${sum.toPlainString()}" } +
        "НАЛИЧНЫХ В КАССЕ ${cashInDrawer.toPlainString()}"

    /** Registers a fiscal document under the next number and prints it unless sent electronically. */
    private fun document(print: Boolean, lines: List<String>) {
        val number = documents.size + 1
        val all = lines + "ФД $number"
        documents += Document(number, now(), all)
        if (print) tape += all + FOOTER
    }

    private fun printLines(lines: List<String>) {
        receipt?.lines?.addAll(lines) ?: nonFiscalLines?.addAll(lines) ?: tape.addAll(lines)
    }

    private fun Map<Int, Any>.int(id: Int): Int = when (val value = this[id]) {
        is Number -> value.toInt()
        is Boolean -> if (value) 1 else 0
        is String -> value.toIntOrNull() ?: 0
        else -> 0
    }

    private fun Map<Int, Any>.bool(id: Int): Boolean = int(id) != 0

    private fun Map<Int, Any>.money(id: Int): BigDecimal = when (val value = this[id]) {
        is String -> value.toBigDecimalOrNull() ?: fail(E_BAD_PARAM, "Неверное число: $value")
        is Double -> BigDecimal.valueOf(value)
        is Number -> BigDecimal(value.toLong())
        else -> BigDecimal.ZERO
    }.setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().let { if (it.scale() < 2) it.setScale(2) else it }

    private companion object {
        const val SERIAL = "00106700000001"
        const val MAC = "00:22:00:00:00:01"
        const val FIRMWARE_VERSION = "5.16.2"
        const val CONFIGURATION_VERSION = "5.16.2"
        const val LINE_LENGTH = 48
        const val FFD = 120
        const val DAY_MS = 24L * 60 * 60 * 1000
        const val FOOTER = "--------"
        const val DEFAULT_TAXATION_SETTING = 50
        const val CASH_IN = 100
        const val CASH_OUT = 101

        const val TEXT = 65536
        const val DOUBLE_WIDTH = 65540
        const val DOUBLE_HEIGHT = 65541
        const val RECEIPT_TYPE = 65545
        const val REPORT_TYPE = 65546
        const val SERIAL_NUMBER = 65559
        const val PAYMENT_TYPE = 65564
        const val PAYMENT_SUM = 65565
        const val TAX_TYPE = 65569
        const val TAX_SUM = 65570
        const val RECEIPT_ELECTRONICALLY = 65572
        const val BARCODE = 65576
        const val HEIGHT = 65583
        const val WIDTH = 65584
        const val QUERY_TYPE = 65587
        const val DATE_TIME = 65590
        const val FISCAL = 65591
        const val SHIFT_STATE = 65592
        const val DOCUMENT_NUMBER = 65598
        const val SHIFT_NUMBER = 65599
        const val RECEIPT_LINE_LENGTH = 65601
        const val MODEL_NAME = 65603
        const val UNIT_VERSION = 65604
        const val UNIT_TYPE = 65609
        const val SUM = 65613
        const val FN_QUERY_TYPE = 65622
        const val TLV = 65624
        const val OFD_UNSENT_COUNT = 65625
        const val FFD_VERSION = 65629
        const val ITEM_NAME = 65631
        const val PRICE = 65632
        const val QUANTITY = 65633
        const val DOCUMENT_CLOSED = 65644
        const val SETTING_ID = 65650
        const val SETTING_VALUE = 65651
        const val MAC_ADDRESS = 65661
        const val FN_FISCAL = 65662
        const val OFD_HAS_MESSAGE = 65691
        const val FN_PRESENT = 65707
        const val DOCUMENT_PRINTED = 65709
        const val PRINT_FOOTER = 65721
        const val REPORT_ELECTRONICALLY = 65749
        const val PIXEL_BUFFER = 65757
        const val MARKING_CODE = 65760
        const val MARKING_STATUS = 65846
        const val MARKING_RESULT = 65847
        const val MARKING_OFFLINE_ERROR = 65848
        const val MARKING_READY = 65850
        const val CASH_ELECTRONICALLY = 65902
        const val OFD_FLAGS = 1
        const val CUSTOMER_CONTACT = 1008
        const val OPERATOR_NAME = 1021
        const val TAXATION_TYPES = 1062
        const val OPERATOR_INN = 1203

        const val E_NOT_CONNECTED = 2
        const val E_NOT_SUPPORTED = 11
        const val E_SHIFT_EXPIRED = 68
        const val E_SHIFT_CLOSED = 73
        const val E_NO_CASH = 80
        const val E_RECEIPT_OPENED = 82
        const val E_SHIFT_OPENED = 156
        const val E_RECEIPT_CLOSED = 157
        const val E_PAYMENT_SHORT = 158
        const val E_NO_DOCUMENT = 159
        const val E_BAD_PARAM = 160

        val RECEIPT_TYPES = setOf(1, 2, 4, 5, 7, 8, 9, 10)
        val INCOME_TYPES = setOf(1, 5, 7, 10)
        val RECEIPT_TITLES = mapOf(
            1 to "ПРИХОД", 2 to "ВОЗВРАТ ПРИХОДА", 4 to "РАСХОД", 5 to "ВОЗВРАТ РАСХОДА",
            7 to "КОРРЕКЦИЯ ПРИХОДА", 8 to "КОРРЕКЦИЯ ВОЗВРАТА ПРИХОДА", 9 to "КОРРЕКЦИЯ РАСХОДА",
            10 to "КОРРЕКЦИЯ ВОЗВРАТА РАСХОДА",
        )
        val PAYMENT_NAMES = listOf("НАЛИЧНЫМИ", "БЕЗНАЛИЧНЫМИ", "ПРЕДВАРИТЕЛЬНАЯ ОПЛАТА", "ПОСЛЕДУЮЩАЯ ОПЛАТА", "ИНАЯ ФОРМА ОПЛАТЫ")
    }
}
