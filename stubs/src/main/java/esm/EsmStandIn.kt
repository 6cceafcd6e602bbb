// Stand-in for the ESM, the outside module that the program reads over HTTPS on 127.0.0.1:51401
// (EsmDriver). Not the real module: a small HTTPS server with a self-signed certificate that answers
// GET /api/v2/info with its own id and the serial number of the KKT it is bound to, read from the
// printer stand-in. Start it before the program (see README).
package esm

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import io.ktor.network.tls.certificates.buildKeyStore
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import ru.atol.drivers10.fptr.Fptr

class EsmStandIn(
    private val tspiotId: String = UUID.randomUUID().toString(),
    private val kktSerial: String? = printerSerial(),
    port: Int = 51401,
) : AutoCloseable {
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        httpsConfigurator = HttpsConfigurator(selfSignedContext())
        createContext("/api/v2/info") { exchange ->
            val body = buildJsonObject {
                put("tspiotId", JsonPrimitive(tspiotId))
                put("kktSerial", JsonPrimitive(kktSerial))
            }.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    override fun close() = server.stop(0)

    private fun selfSignedContext(): SSLContext {
        val password = UUID.randomUUID().toString()
        val keyStore = buildKeyStore {
            certificate("esm") {
                this.password = password
                domains = listOf("localhost")
            }
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, password.toCharArray()) }.keyManagers
        return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
    }
}

/** The serial number that the printer stand-in reports, as the ESM bound to it would. */
fun printerSerial(): String {
    val fptr = Fptr()
    try {
        fptr.open()
        fptr.setParam(QUERY_TYPE, SERIAL_NUMBER_QUERY)
        fptr.queryData()
        return fptr.getParamString(SERIAL_NUMBER)
    } finally {
        fptr.destroy()
    }
}

// Driver parameter ids, as the desktop program sends them.
private const val QUERY_TYPE = 65587
private const val SERIAL_NUMBER_QUERY = 16
private const val SERIAL_NUMBER = 65559

fun main() {
    EsmStandIn()
    println("ESM stand-in answers on https://127.0.0.1:51401/api/v2/info")
}
