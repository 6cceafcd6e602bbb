/*
 * Configuration holder whose lateinit loggerFactory throws if read before being assigned.
 */
package ru.lanterix.kkm.service.server.plugin

import ru.lanterix.logger.core.LoggerFactory

class RequestLoggingPluginBuilder {
    lateinit var loggerFactory: LoggerFactory
}
