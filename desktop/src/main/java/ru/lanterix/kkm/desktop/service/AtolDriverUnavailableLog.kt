/*
 * Log entry with a fixed message saying the Atol driver is unavailable.
 */
package ru.lanterix.kkm.desktop.service

import ru.lanterix.logger.core.Log

class AtolDriverUnavailableLog : Log {
    override val string: String
        get() = "Atol Driver 10 is not available"
}
