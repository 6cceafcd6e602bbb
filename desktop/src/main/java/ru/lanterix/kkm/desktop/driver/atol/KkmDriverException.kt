/*
 * KkmDriverException turns cash-register driver failures into a CommonException under the domain
 * "kkmDriver", with the error type's apiReason as the reason. The constructor is private, so every
 * instance comes from the companion factories. fromAtol derives the type from a numeric driver
 * code through errorTypeFor. noConnection and other carry no code, and fromPayload takes every
 * field as given.
 */
package ru.lanterix.kkm.desktop.driver.atol

import ru.lanterix.kkm.desktop.driver.atol.support.CommonException

class KkmDriverException private constructor(
    val errorType: KKMDriverErrorType,
    val atolCode: Int?,
    val atolDescription: String?
) : CommonException(
    "kkmDriver",
    errorType.apiReason,
    when {
        /**
         * Detail text exists only when a description is present, for example code 5 with "x" gives
         * "(5) x".
         */
        atolDescription != null -> "($atolCode) $atolDescription"

        else -> null
    }
) {

    // Each present part is prefixed with a space, so code 44 with "no paper" gives " (44) no
    // paper". When both parts are null or empty, the message is an empty string.
    override val message: String
        get() {
            val text = StringBuilder()
            if (atolCode != null) text.append(" ($atolCode)")
            if (!atolDescription.isNullOrEmpty()) text.append(" $atolDescription")
            return text.toString()
        }

    companion object {
        /**
         * The type comes from the code, so 44 maps to NoPaper and reason "noPaper".
         */
        fun fromAtol(code: Int, description: String): CommonException {
            return KkmDriverException(
                errorType = errorTypeFor(code),
                atolCode = code,
                atolDescription = description
            )
        }

        fun noConnection(): KkmDriverException =
            KkmDriverException(KKMDriverErrorType.NoConnection, atolCode = null, atolDescription = null)

        fun other(description: String): KkmDriverException =
            KkmDriverException(KKMDriverErrorType.Other, atolCode = null, atolDescription = description)

        /**
         * The type is not derived from atolCode here, so the two may disagree.
         */
        fun fromPayload(
            type: KKMDriverErrorType,
            atolCode: Int?,
            description: String?
        ): KkmDriverException =
            KkmDriverException(type, atolCode, description)

        /** Maps an ATOL driver error code to the API error type. */
        private fun errorTypeFor(code: Int): KKMDriverErrorType {
            return when (code) {
                // Several codes share one type, and any unlisted code falls to Other, whose reason
                // is "unknownAtolError".
                1, 2, 3, 4, 46, 197, 214, 221, 241 -> KKMDriverErrorType.NoConnection

                5, 7, 8, 9, 10, 12, 13, 14 -> KKMDriverErrorType.Protocol

                11 -> KKMDriverErrorType.NotSupported

                44 -> KKMDriverErrorType.NoPaper

                45 -> KKMDriverErrorType.CoverOpen

                68, 141 -> KKMDriverErrorType.ShiftExpired

                73 -> KKMDriverErrorType.DeniedInClosedShift

                80 -> KKMDriverErrorType.NoCash

                82 -> KKMDriverErrorType.DeniedInOpenedReceipt

                120 -> KKMDriverErrorType.FiscalDriveExpired

                121 -> KKMDriverErrorType.FiscalDriveArchiveOverflow

                136 -> KKMDriverErrorType.FnCryptoExpired

                137 -> KKMDriverErrorType.FiscalDriveResourceOverflow

                143 -> KKMDriverErrorType.InvalidTaxationType

                166 -> KKMDriverErrorType.FiscalDriveNotFound

                else -> KKMDriverErrorType.Other
            }
        }


    }

    // Each reason string may differ from its constant's name, as with CoverOpen and "coverOpened".
    enum class KKMDriverErrorType(val apiReason: String) {
        NoConnection("noConnection"),
        NoPaper("noPaper"),
        CoverOpen("coverOpened"),
        ShiftExpired("shiftExpired"),
        NoCash("noCash"),
        FiscalDriveExpired("fiscalDriveExpired"),
        FiscalDriveArchiveOverflow("fiscalDriveArchiveOverflow"),
        FiscalDriveResourceOverflow("fiscalDriveResourceOverflow"),
        FiscalDriveNotFound("fiscalDriveNotFound"),
        DeniedInClosedShift("deniedInClosedShift"),

        /** Срок действия ключа ФН истёк.*/
        FnCryptoExpired("fnCryptoHasExpired"),
        InvalidTaxationType("invalidTaxationType"),

        DeniedInOpenedReceipt("deniedInOpenedReceipt"),
        Protocol("protocol"),
        NotSupported("notSupported"),
        Other("unknownAtolError")
    }
}
