/*
 * Exposes a remote cash-register service over HTTP through the KkmApiDriver interface, with one
 * suspend method per route. A single Ktor client built in the constructor is shared by every call.
 * It supplies the host, port, JSON content type, timeouts and error handling, and applies the
 * caller's block last. Query methods send a GET and decode the JSON body into a model. Commands
 * send a POST, some with a JSON body, and only check decodes a reply. close shuts down the shared
 * client, so it belongs after the last request.
 */
package ru.lanterix.kkm.service.api

import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.datetime.LocalDateTime
import ru.lanterix.kkm.service.common.model.Check
import ru.lanterix.kkm.service.common.model.Cheque
import ru.lanterix.kkm.service.common.model.Date
import ru.lanterix.kkm.service.common.model.DeviceInfo
import ru.lanterix.kkm.service.common.model.DocumentInfo
import ru.lanterix.kkm.service.common.model.DocumentNumber
import ru.lanterix.kkm.service.common.model.Encashment
import ru.lanterix.kkm.service.common.model.OpenShift
import ru.lanterix.kkm.service.common.model.PrintBlock
import ru.lanterix.kkm.service.common.model.PrintBlocks
import ru.lanterix.kkm.service.common.model.SellCounters
import ru.lanterix.kkm.service.common.model.ZReport
import ru.lanterix.kkm.service.common.route.AnnulmentRoute
import ru.lanterix.kkm.service.common.route.BeepRoute
import ru.lanterix.kkm.service.common.route.CancelDocumentRoute
import ru.lanterix.kkm.service.common.route.CheckRoute
import ru.lanterix.kkm.service.common.route.ContinuePrintRoute
import ru.lanterix.kkm.service.common.route.CopyDocumentRoute
import ru.lanterix.kkm.service.common.route.DateRoute
import ru.lanterix.kkm.service.common.route.DeviceInfoRoute
import ru.lanterix.kkm.service.common.route.DocumentInfoRoute
import ru.lanterix.kkm.service.common.route.EncashmentRoute
import ru.lanterix.kkm.service.common.route.ImpulseRoute
import ru.lanterix.kkm.service.common.route.OpenShiftRoute
import ru.lanterix.kkm.service.common.route.PingRoute
import ru.lanterix.kkm.service.common.route.PrintBlocksRoute
import ru.lanterix.kkm.service.common.route.SellCountersRoute
import ru.lanterix.kkm.service.common.route.XReportRoute
import ru.lanterix.kkm.service.common.route.ZReportRoute

/**
 * host and port reach every request through defaultRequest. block runs after all built-in
 * settings, so it can override any of them, for example the 90-second timeout.
 */
class KkmApiDriverImpl(
    host: String,
    port: Int,
    engineFactory: HttpClientEngineFactory<*>? = null,
    block: HttpClientConfig<*>.() -> Unit = {},
) : KkmApiDriver {
    private val httpClient = HttpClient(engineFactory) {
        // With expectSuccess set, a non-2xx status raises a response exception instead of
        // returning normally. The validator passes that exception, together with its request, to
        // handleBadRequestException. This is why commands that ignore the response still fail on
        // an error status.
        expectSuccess = true
        HttpResponseValidator {
            handleResponseExceptionWithRequest(::handleBadRequestException)
        }
        install(ContentNegotiation) {
            json()
        }
        install(HttpTimeout) {
            requestTimeoutMillis = 120000
        }
        install(Resources)
        // Route objects from the Resources plugin supply only the path. Host, port and content
        // type for every request come from this block.
        defaultRequest {
            this.host = host
            this.port = port
            // The JSON content type is set even on the POSTs that carry no body, such as ping,
            // beep and xReport.
            contentType(ContentType.Application.Json)
        }

        // Runs after the earlier HttpTimeout block, so the request timeout ends up at 90 seconds
        install(HttpTimeout) {
            requestTimeoutMillis = 90000
        }
        block()
    }


    override suspend fun ping() {
        httpClient.post(PingRoute())
    }

    override suspend fun beep() {
        httpClient.post(BeepRoute())
    }

    override suspend fun deviceInfo(): DeviceInfo {
        return httpClient.get(DeviceInfoRoute()).body()
    }

    override suspend fun xReport() {
        httpClient.post(XReportRoute())
    }

    override suspend fun printBlocks(printBlocks: List<PrintBlock>) {
        httpClient.post(PrintBlocksRoute()) {
            setBody(PrintBlocks(printBlocks))
        }
    }

    override suspend fun impulse() {
        httpClient.post(ImpulseRoute())
    }

    override suspend fun date(): LocalDateTime {
        // The service wraps the timestamp in a Date object, and only its date field is returned to
        // the caller.
        return httpClient.get(DateRoute()).body<Date>().date
    }

    override suspend fun documentInfo(): DocumentInfo {
        return httpClient.get(DocumentInfoRoute()).body()
    }

    override suspend fun sellCounters(): SellCounters {
        return httpClient.get(SellCountersRoute()).body()
    }

    override suspend fun annulment() {
        httpClient.post(AnnulmentRoute())
    }

    override suspend fun openShift(openShift: OpenShift) {
        httpClient.post(OpenShiftRoute()) {
            setBody(openShift)
        }
    }

    override suspend fun zReport(zReport: ZReport) {
        httpClient.post(ZReportRoute()) {
            setBody(zReport)
        }
    }

    override suspend fun encashment(encashment: Encashment) {
        httpClient.post(EncashmentRoute()) {
            setBody(encashment)
        }
    }

    // This is the only POST whose response body is decoded, into a Cheque describing the document
    // the service produced.
    override suspend fun check(check: Check): Cheque {
        return httpClient.post(CheckRoute()) {
            setBody(check)
        }.body()
    }

    // The bare number is wrapped in DocumentNumber, the same body type that cancelDocument sends.
    override suspend fun copyDocument(documentNumber: Long) {
        httpClient.post(CopyDocumentRoute()) {
            setBody(DocumentNumber(documentNumber))
        }
    }

    override suspend fun cancelDocument(documentNumber: Long) {
        httpClient.post(CancelDocumentRoute()) {
            setBody(DocumentNumber(documentNumber))
        }
    }

    override suspend fun continuePrint() {
        httpClient.post(ContinuePrintRoute())
    }

    // This closes the client shared by every method above, so call it once, after the last
    // request.
    override fun close() {
        httpClient.close()
    }
}
