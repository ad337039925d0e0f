/*
 * Fetches a signed remote configuration by trying each configured base URL in turn, and tracks
 * each URL's health in ConfigCache. loadRemoteConfig takes the endpoints from the cache, or from
 * bundled assets when the cache has none. It keeps only the URLs that are not currently disabled
 * and asks fetchVerifiedConfig for each one until a config with a valid RSA signature comes back.
 * A success clears that URL's failure count and stores the new endpoints and usage tips. A failure
 * adds to the count, and a second failure disables the URL.
 */
package app.core

import android.content.Context
import android.util.Base64
import java.io.IOException
import com.obnotra.net.config.Endpoints
import com.obnotra.net.config.RemoteConfig
import com.obnotra.storage.config.ConfigCache
import java.security.Signature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class RemoteConfigLoader(context: Context, private val apiClient: ApiClient, private val configCache: ConfigCache, private val verifier: SignatureVerifier) {
    suspend fun loadRemoteConfig(): RemoteConfig? {
        // The asset default is stored in the cache, so the bundled files are read only while
        // configCache.endpoints is null.
        val endpoints = configCache.endpoints ?: loadDefaultEndpoints().also { configCache.endpoints = it }
        if (endpoints.primary.isEmpty() && endpoints.fallback.isEmpty()) return null
        val healthyLines = selectHealthyLines(endpoints)
        if (healthyLines.isEmpty()) return null
        for (line in healthyLines) {
            val config = fetchVerifiedConfig(line)
            if (config != null) {
                // Resetting to zero means an earlier single failure does not count toward the next
                // disable.
                configCache.saveLineHealth(line, ConfigCache.LineHealth(0, 0))
                // Endpoints the config names are used from the next load on; an empty block keeps
                // the current ones.
                if (config.endpoints.primary.isNotEmpty() || config.endpoints.fallback.isNotEmpty()) configCache.endpoints = config.endpoints
                configCache.saveUsageTips(config.usageTips)
                return config
            }
            val health = configCache.getLineHealth(line)
            // For example, a line with failCount 0 that fails moves to 1 and keeps its
            // disabledUntil; if it fails again it moves to 2 and gets a new deadline.
            val failCount = health.failCount + 1
            // A line that failed twice is disabled for one hour.
            val disabledUntil = if (failCount >= 2) System.currentTimeMillis() + 3600_000L else health.disabledUntil
            configCache.saveLineHealth(line, ConfigCache.LineHealth(failCount, disabledUntil))
        }
        return null
    }

    suspend fun selectHealthyLines(endpoints: Endpoints): List<String> {
        val list = ArrayList<String>()
        // The primary URL is tried before the fallback. Empty strings are dropped, and a fallback
        // equal to the primary is tried only once.
        val candidates = listOfNotNull(endpoints.primary.ifEmpty { null }, endpoints.fallback.ifEmpty { null }).distinct()
        for (line in candidates) {
            val health = configCache.getLineHealth(line)
            val isDisabled = health.failCount >= 2 && System.currentTimeMillis() <= health.disabledUntil
            if (isDisabled) continue
            // An expired disable is cleared in storage, so the line starts again from zero
            // failures.
            if (health.failCount >= 2 && System.currentTimeMillis() > health.disabledUntil) {
                configCache.saveLineHealth(line, ConfigCache.LineHealth(0, 0))
            }
            list.add(line)
        }
        return list
    }

    suspend fun fetchVerifiedConfig(baseUrl: String): RemoteConfig? {
        // A network error fails this line like a bad answer, so the next line is still tried.
        val response = try { apiClient.fetchWithTimeout(baseUrl, timeoutMillis = 5000) } catch (e: IOException) { return null }
        if (!response.success) return null
        val body = response.body
        if (body.isBlank()) return null
        // Anything that is not a JSON object, including malformed text, counts as a failed line.
        val element = runCatching { Json.parseToJsonElement(body) }.getOrNull() as? JsonObject ?: return null
        val signature = element["signature"] as? JsonObject ?: return null
        val algorithm = (signature["algorithm"] as? JsonPrimitive)?.contentOrNull ?: return null
        val value = (signature["value"] as? JsonPrimitive)?.contentOrNull ?: return null
        if (algorithm != "RSA-SHA256" || value.isEmpty()) return null
        // The public key is parsed from the bundled PEM on first use and kept on the verifier. If
        // it cannot be read or parsed, no config is accepted.
        val publicKey = verifier.publicKey ?: runCatching {
            val pem = verifier.context.assets.open("keys/config_pubkey.pem").bufferedReader().use { it.readText() }
            SignatureVerifier.parsePublicKey(pem).also { verifier.publicKey = it }
        }.getOrNull() ?: return null
        // The signature covers every field except the signature block itself.
        val contentWithoutSignature = JsonObject(element.filterKeys { it != "signature" })
        // The verified bytes are the verifier's UTF-8 encoding of sortAndFilterSignature applied
        // to that object, so the signer must produce exactly the same text.
        val sortedJson = verifier.json.encodeToString(JsonElement.serializer(), SignatureVerifier.sortAndFilterSignature(contentWithoutSignature))
        val signedBytes = sortedJson.toByteArray()
        // Bad Base64, an unsupported key or any other verification error counts as an invalid
        // signature.
        val valid = try {
            val signatureBytes = Base64.decode(value, Base64.DEFAULT)
            val rsa = Signature.getInstance("SHA256withRSA")
            rsa.initVerify(publicKey)
            rsa.update(signedBytes)
            rsa.verify(signatureBytes)
        } catch (e: Exception) {
            false
        }
        if (!valid) return null
        // The typed config is decoded from the original body with the companion parser. A body
        // that fails to decode still gives null, even after a valid signature.
        return runCatching { json.decodeFromString(RemoteConfig.serializer(), body) }.getOrNull()
    }

    private fun loadDefaultEndpoints(): Endpoints {
        return try {
            // A blank decrypted asset falls back to the plain bundled file. A missing file, bad
            // JSON or a missing endpoints key all give a default Endpoints.
            val encrypted = configCache.assetDecryptor.loadAsset("config_default.json.enc")
            val plain = encrypted.ifBlank {
                configCache.context.assets.open("config_default.json").bufferedReader().use { it.readText() }
            }
            if (plain.isEmpty()) return Endpoints()
            val obj = configCache.json.parseToJsonElement(plain) as? JsonObject ?: return Endpoints()
            configCache.json.decodeFromJsonElement(Endpoints.serializer(), obj["endpoints"] ?: return Endpoints())
        } catch (e: Exception) {
            Endpoints()
        }
    }

    companion object {
        /**
         * Skips keys that RemoteConfig does not declare, so extra fields in a signed body do not
         * stop decoding.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }
}
