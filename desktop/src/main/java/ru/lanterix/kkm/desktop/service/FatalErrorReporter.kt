/*
 * Declares a suspending hook that receives the Throwable behind a fatal error.
 */
package ru.lanterix.kkm.desktop.service

interface FatalErrorReporter {
    suspend fun reportFatalError(reason: Throwable)
}
