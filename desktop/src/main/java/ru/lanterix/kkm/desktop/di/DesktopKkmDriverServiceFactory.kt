/*
 * Koin definition that builds a DesktopKkmDriverService around the DesktopKkmService resolved from
 * the calling scope.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.kkm.desktop.service.DesktopKkmDriverService
import ru.lanterix.kkm.desktop.service.DesktopKkmService

internal class DesktopKkmDriverServiceFactory : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Resolved by class alone, with no qualifier or parameters, so Koin throws if no
		// DesktopKkmService definition is registered.
		val kkmService: DesktopKkmService = scope.get(DesktopKkmService::class, null, null)
		return DesktopKkmDriverService(kkmService)
	}
}
