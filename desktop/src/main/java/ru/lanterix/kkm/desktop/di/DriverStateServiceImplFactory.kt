/*
 * Koin definition that creates the domain's DriverStateServiceImpl without resolving anything from
 * the scope or parameters.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.kkm.domain.service.DriverStateServiceImpl

internal class DriverStateServiceImplFactory : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		return DriverStateServiceImpl()
	}
}
