/*
 * Creates a Ktor HttpClient from an optional engine factory; with null, Ktor picks its default
 * engine.
 */
package ru.lanterix.kkm.service.api

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineFactory

internal fun HttpClient(engineFactory: HttpClientEngineFactory<*>?, block: HttpClientConfig<*>.() -> Unit = {}): HttpClient {
    return engineFactory?.let { HttpClient(it, block) } ?: HttpClient(block)
}
