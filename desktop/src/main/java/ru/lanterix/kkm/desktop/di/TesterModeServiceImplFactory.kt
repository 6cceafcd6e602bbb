/*
 * Koin definition that builds a TesterModeServiceImpl backed by the SettingsRepository, the same
 * dependency SettingsServiceImplFactory takes.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.lanterix.kkm.domain.repository.SettingsRepository
import ru.lanterix.kkm.domain.service.TesterModeServiceImpl

internal class TesterModeServiceImplFactory : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Resolved by class with no qualifier or parameters; Koin throws if no SettingsRepository
		// definition exists.
		val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
		return TesterModeServiceImpl(settingsRepository)
	}
}
