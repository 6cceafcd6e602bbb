package ru.lanterix.kkm.domain.model

/**
 * Holds the fixed port number the local server listens on.
 */
object ServerInfo {
    /**
     * Порт для локального сервера.
     */
    const val PORT = 10304
}
