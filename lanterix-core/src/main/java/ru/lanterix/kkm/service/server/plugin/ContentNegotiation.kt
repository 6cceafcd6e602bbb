/*
 * Registers kotlinx JSON for request and response bodies, writing properties that still hold
 * defaults and skipping incoming fields with no matching property.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import kotlinx.serialization.json.Json

fun Application.configureContentNegotiation() {
    install(ContentNegotiation) {
        json(Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
        })
    }
}
