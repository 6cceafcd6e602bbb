/*
 * Declares start and stop controls for a server, with no arguments and no results.
 */
package ru.lanterix.kkm.domain.service

interface KkmDriverServerService {
    fun start()
    fun stop()
}
