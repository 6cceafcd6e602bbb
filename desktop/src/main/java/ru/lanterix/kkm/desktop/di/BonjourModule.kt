/*
 * Koin bindings for Bonjour: one shared NetworkUtils instance, and QrBonjourImpl resolvable as
 * DesktopBonjour.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.lanterix.kkm.desktop.bonjour.DesktopBonjour
import ru.lanterix.kkm.desktop.bonjour.QrBonjourImpl
import ru.lanterix.mdns.utils.NetworkUtils

val bonjourModule: Module = module {
    single<NetworkUtils> { NetworkUtils() }
    // factoryOf creates a new QrBonjourImpl on every lookup and fills its constructor parameters
    // from Koin.
    factoryOf(::QrBonjourImpl) bind DesktopBonjour::class
}
