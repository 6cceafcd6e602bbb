// Stand-in for the ATOL printer driver (ru.atol.drivers10.fptr), which no registry serves: only the
// members that the desktop program calls. See README, "Stand-ins under stubs/".
package ru.atol.drivers10.fptr

import java.util.Date

/**
 * A driver handle: parameters are set first, then a method runs on them and answers through
 * output parameters. Every method returns [LIBFPTR_OK] or -1 with [errorCode] telling why.
 */
interface IFptr {
    companion object {
        const val LIBFPTR_OK = 0
    }

    fun setSingleSetting(key: String, value: String?)
    fun applySingleSettings(): Int
    fun open(): Int
    fun isOpened(): Boolean
    fun destroy()
    fun errorCode(): Int
    fun errorDescription(): String
    fun resetError(): Int

    fun setParam(id: Int, value: Int)
    fun setParam(id: Int, value: Long)
    fun setParam(id: Int, value: Double)
    fun setParam(id: Int, value: Boolean)
    fun setParam(id: Int, value: String)
    fun setParam(id: Int, value: ByteArray)
    fun setParam(id: Int, value: Date)
    fun getParamInt(id: Int): Long
    fun getParamDouble(id: Int): Double
    fun getParamBool(id: Int): Boolean
    fun getParamString(id: Int): String
    fun getParamByteArray(id: Int): ByteArray
    fun getParamDateTime(id: Int): Date

    fun queryData(): Int
    fun fnQueryData(): Int
    fun readDeviceSetting(): Int
    fun writeDeviceSetting(): Int
    fun commitSettings(): Int
    fun writeDateTime(): Int
    fun operatorLogin(): Int
    fun openShift(): Int
    fun report(): Int
    fun openReceipt(): Int
    fun registration(): Int
    fun receiptTax(): Int
    fun receiptTotal(): Int
    fun payment(): Int
    fun closeReceipt(): Int
    fun cancelReceipt(): Int
    fun checkDocumentClosed(): Int
    fun continuePrint(): Int
    fun cashIncome(): Int
    fun cashOutcome(): Int
    fun beginNonfiscalDocument(): Int
    fun endNonfiscalDocument(): Int
    fun printText(): Int
    fun printBarcode(): Int
    fun printPixelBuffer(): Int
    fun printCliche(): Int
    fun clearPictures(): Int
    fun uploadPixelBufferCliche(): Int
    fun downloadPixelBuffer(): Int
    fun utilFormTlv(): Int
    fun beep(): Int
    fun openDrawer(): Int
    fun beginMarkingCodeValidation(): Int
    fun getMarkingCodeValidationStatus(): Int
    fun acceptMarkingCode(): Int
    fun declineMarkingCode(): Int
    fun cancelMarkingCodeValidation(): Int
}
