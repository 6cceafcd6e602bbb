/*
 * Log message for a failed ESM info request that names the retry delay from DesktopKkmService.
 */
package ru.lanterix.kkm.desktop.service

import ru.lanterix.logger.core.Log

class EsmInfoRetryLog : Log {
    override val string: String
        get() = "ESM info request failed, retry in ${DesktopKkmService.ESM_INFO_RETRY_DELAY}"
}
