/*
 * Stand-in for the app's remote config server (its real host can't be had here). A small HTTP server on this machine
 * that serves, at GET /config.json, the config it builds from a JSON file or text (stubs/host/config.json by default),
 * signed the way RemoteConfigLoader checks it: RSA-SHA256 over the body without "signature", keys sorted, compact JSON,
 * with the private key in stubs/host/config_private_key.pem whose public half is assets/keys/config_pubkey.pem.
 * `failing = true` makes it answer 500. Run by the tests and by the start command; URL = ConfigServerStub.url.
 */
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class ConfigServerStub(
    config: String = File("stubs/host/config.json").readText(),
    key: PrivateKey = loadKey(File("stubs/host/config_private_key.pem")),
    port: Int = 0
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    @Volatile var failing = false
    /** How many requests reached it. */
    @Volatile var hits = 0
    val body: String
    val url get() = "http://127.0.0.1:${server.address.port}/config.json"

    init {
        val content = JsonObject(Json.parseToJsonElement(config).jsonObject - "signature")
        val signer = Signature.getInstance("SHA256withRSA").apply {
            initSign(key)
            update(sorted(content).toString().toByteArray())
        }
        body = JsonObject(content + ("signature" to buildJsonObject {
            put("algorithm", "RSA-SHA256")
            put("value", Base64.getEncoder().encodeToString(signer.sign()))
        })).toString()
        server.createContext("/config.json") { ex ->
            hits++
            val bytes = (if (failing) "{}" else body).toByteArray()
            ex.sendResponseHeaders(if (failing) 500 else 200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    companion object {
        fun sorted(e: JsonElement): JsonElement = when (e) {
            is JsonObject -> JsonObject(e.toSortedMap().mapValues { sorted(it.value) })
            is JsonArray -> JsonArray(e.map { sorted(it) })
            else -> e
        }

        fun loadKey(pem: File): PrivateKey {
            val der = Base64.getMimeDecoder().decode(pem.readText().replace(Regex("-----[A-Z ]+-----"), ""))
            return KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(der))
        }
    }
}
