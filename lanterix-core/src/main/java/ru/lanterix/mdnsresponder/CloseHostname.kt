/*
 * Closes the responder held by the given hostname job.
 */
package ru.lanterix.mdnsresponder

internal suspend fun closeHostname(jobHostname: MDNSResponderImpl.JobHostname) {
    jobHostname.mdnsIpResponder.close()
}
