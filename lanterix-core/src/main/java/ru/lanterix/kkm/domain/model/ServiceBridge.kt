package ru.lanterix.kkm.domain.model

import kotlinx.coroutines.CompletableDeferred

/**
 * Типы сообщений для изменения состояния сервиса.
 */
sealed interface ServiceBridge {

    /**
     * Запросить запуск сервиса.
     */
    class Start(
        val deferred: CompletableDeferred<Unit>
    ) : ServiceBridge

    /**
     * Запросить остановку сервиса.
     */
    class Stop(
        val deferred: CompletableDeferred<Unit>
    ) : ServiceBridge

    /**
     * Запросить текущее состояние сервиса.
     */
    class IsActive(
        val deferred: CompletableDeferred<Boolean>
    ) : ServiceBridge

}
