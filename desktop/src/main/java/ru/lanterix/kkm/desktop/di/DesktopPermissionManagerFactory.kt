/*
 * Koin definition that constructs a DesktopPermissionManager with no arguments; the scope and the
 * passed parameters both go unused.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.kkm.desktop.permission.DesktopPermissionManager

internal class DesktopPermissionManagerFactory : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		return DesktopPermissionManager()
	}
}
