/*
 * Registers the desktop app's services in a Koin module as singletons, each created on first
 * request with its constructor arguments taken from the Koin graph. One server-status instance is
 * exposed under two interfaces, so status queries and fatal-error reports reach the same object.
 * The notification, leave-request and analytics bindings return fixed values or do nothing.
 */
package ru.lanterix.kkm.desktop.di

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.desktop.permission.DesktopPermissionManager
import ru.lanterix.kkm.desktop.service.DesktopKkmDriverService
import ru.lanterix.kkm.desktop.service.DesktopKkmServerStatusService
import ru.lanterix.kkm.desktop.service.FatalErrorReporter
import ru.lanterix.kkm.domain.model.AnalyticsEvent
import ru.lanterix.kkm.domain.model.AnalyticsParam
import ru.lanterix.kkm.domain.network.NetworkUtils
import ru.lanterix.kkm.domain.permission.PermissionManager
import ru.lanterix.kkm.domain.service.AnalyticsService
import ru.lanterix.kkm.domain.service.DriverStateService
import ru.lanterix.kkm.domain.service.DriverStateServiceImpl
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.domain.service.KkmServerStatusService
import ru.lanterix.kkm.domain.service.SettingsService
import ru.lanterix.kkm.domain.service.SettingsServiceImpl
import ru.lanterix.kkm.domain.service.TesterModeService
import ru.lanterix.kkm.domain.service.TesterModeServiceImpl
import ru.lanterix.kkm.ui.screen.main.LeaveRequestVisibility
import ru.lanterix.kkm.ui.screen.main.SettingsNotification
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.mdns.utils.NetworkUtilsImpl

/**
 * Модуль сервисов для desktop-приложения
 */
val servicesModule =
    module {
        // Статус KKM-сервера, он же принимает сообщения о фатальных ошибках
        singleOf(::DesktopKkmServerStatusService) binds arrayOf(
            KkmServerStatusService::class,
            FatalErrorReporter::class,
        )

        // Сервис для подключения/отключения к KKM
        singleOf(::DesktopKkmDriverService) bind KkmDriverService::class

        // Реализация домена сервиса
        singleOf(::SettingsServiceImpl) bind SettingsService::class

        singleOf(::TesterModeServiceImpl) bind TesterModeService::class

        // Besides the bound interface, the concrete class stays resolvable under its own type, as
        // with the other singleOf entries.
        singleOf(::DriverStateServiceImpl) bind DriverStateService::class

        // The lambda calls the no-argument constructor, so nothing is resolved from the graph
        // here.
        single { NetworkUtilsImpl() } bind NetworkUtils::class

        singleOf(::DesktopPermissionManager) bind PermissionManager::class

        // Уведомление настроек на desktop никогда не показывается
        single<SettingsNotification> { SettingsNotification { flowOf(false) } }

        // Запрос на выход на desktop всегда скрыт
        single<LeaveRequestVisibility> {
            object : LeaveRequestVisibility {
                /**
                 * flowOf emits a single false and then completes, so collectors never see a later
                 * change.
                 */
                override fun visibility(): Flow<Boolean> = flowOf(false)
            }
        }

        // Заглушка для аналитики: события никуда не отправляются
        single<AnalyticsService> {
            object : AnalyticsService {
                /**
                 * The empty body drops every event and its params without error.
                 */
                override fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsParam, Any?>) {}
            }
        }

        // Фабрика QR-картинок
        single<QRImageFactory> { QRImageFactory() }
        // Registered only under its own class, so consumers must request LoggerFactory itself
        // rather than an interface.
        singleOf(::LoggerFactory)
    }
