/*
 * Koin definition that supplies a new platform LoggerFactory; the scope and parameters passed to
 * invoke are ignored.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.logger.platform.LoggerFactory

internal class LoggerFactoryDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		return LoggerFactory()
	}
}
