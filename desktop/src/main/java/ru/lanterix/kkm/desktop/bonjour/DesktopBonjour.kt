/*
 * Contract for advertising a network service with attributes, then closing it.
 */
package ru.lanterix.kkm.desktop.bonjour

interface DesktopBonjour {
    fun publish(host: String, serviceName: String, port: Int, txt: Map<String, String?>)
    fun close()
}
