/*
 * Koin definition that produces a NetworkUtilsImpl from the mdns utilities, with no constructor
 * arguments or scope lookups.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.mdns.utils.NetworkUtilsImpl

internal class NetworkUtilsImplFactory : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		return NetworkUtilsImpl()
	}
}
