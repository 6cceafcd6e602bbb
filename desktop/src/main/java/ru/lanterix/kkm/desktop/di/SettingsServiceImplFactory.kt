/*
 * Koin definition that builds a SettingsServiceImpl over the SettingsRepository resolved from the
 * same scope.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.kkm.domain.repository.SettingsRepository
import ru.lanterix.kkm.domain.service.SettingsServiceImpl

internal class SettingsServiceImplFactory : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// The lookup is unqualified and takes no parameters, so the repository must already be
		// registered or Koin throws.
		val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
		return SettingsServiceImpl(settingsRepository)
	}
}
