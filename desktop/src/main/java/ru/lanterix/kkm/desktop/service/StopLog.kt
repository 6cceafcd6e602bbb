/*
 * Log entry with the fixed message Stop.
 */
package ru.lanterix.kkm.desktop.service

import ru.lanterix.logger.core.Log

class StopLog : Log {
    override val string: String
        get() = "Stop"
}
