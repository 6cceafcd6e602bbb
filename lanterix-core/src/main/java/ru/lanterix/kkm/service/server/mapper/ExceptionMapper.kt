/*
 * Declares a callable contract that turns any thrown exception into an Error model.
 */
package ru.lanterix.kkm.service.server.mapper

import ru.lanterix.kkm.service.common.model.Error

interface ExceptionMapper {

    operator fun invoke(throwable: Throwable): Error
}
