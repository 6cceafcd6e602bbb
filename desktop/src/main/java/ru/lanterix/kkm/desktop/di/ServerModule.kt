/*
 * Koin module supplying AtolExceptionMapper as the single ExceptionMapper for the server.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.dsl.module
import ru.lanterix.kkm.desktop.adapter.AtolExceptionMapper
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper

val serverModule = module {
    single<ExceptionMapper> { AtolExceptionMapper() }
}
