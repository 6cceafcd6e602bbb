/*
 * Converts any throwable into the service's Error model, pairing a coarse error type with a text
 * description. invoke builds the result, and the private extension chooses the type by checking
 * the exception class, and for driver exceptions their error type.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.desktop.driver.atol.KkmDriverException
import ru.lanterix.kkm.desktop.driver.atol.KkmDriverException.KKMDriverErrorType
import ru.lanterix.kkm.domain.exception.SupportMethodException
import ru.lanterix.kkm.service.common.model.Error
import ru.lanterix.kkm.service.common.model.ErrorType
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper

class AtolExceptionMapper : ExceptionMapper {
    override fun invoke(throwable: Throwable): Error =
        Error(
            errorType = throwable.toErrorType(),
            errorDescription = throwable.message ?: throwable.javaClass.simpleName
        )

    private fun Throwable.toErrorType(): ErrorType {
        return when {
            this is SupportMethodException -> ErrorType.NonSupported
            // Only NoPaper driver errors get their own type; every other driver error becomes
            // Unknown.
            this is KkmDriverException && errorType == KKMDriverErrorType.NoPaper -> ErrorType.NoPaper
            else -> ErrorType.Unknown
        }
    }
}
