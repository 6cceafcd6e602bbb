/*
 * Koin definition that returns a new DesktopKkmServerStatusService on each invocation and resolves
 * nothing from the scope or parameters.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.kkm.desktop.service.DesktopKkmServerStatusService

internal class DesktopKkmServerStatusServiceFactory : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		return DesktopKkmServerStatusService()
	}
}
