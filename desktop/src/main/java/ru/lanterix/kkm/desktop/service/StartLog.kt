/*
 * Log entry with the fixed message Start.
 */
package ru.lanterix.kkm.desktop.service

import ru.lanterix.logger.core.Log

class StartLog : Log {
    override val string: String
        get() = "Start"
}
