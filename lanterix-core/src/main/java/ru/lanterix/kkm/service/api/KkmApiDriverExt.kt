/*
 * Builds a KkmApiDriver for the given host and port.
 */
package ru.lanterix.kkm.service.api

public fun KkmApiDriver(host: String, port: Int): KkmApiDriver {
	return KkmApiDriverImpl(host, port)
}
