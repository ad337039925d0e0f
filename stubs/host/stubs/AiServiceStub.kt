/*
 * Stand-in for the OpenAI-compatible AI service the app calls (the providers' real hosts can't be had here).
 * A small HTTP server on this machine: GET {base}/models lists the models it serves; POST {base}/chat/completions
 * answers choices[0].message.content computed from the request it got (the words of the messages, for an attached
 * image its size and mean colour, and the temperature); a wrong or missing key gets 401, an unknown model 404.
 * Run by the tests and by the start command (stubs/host/stubs/StartApp.kt); base URL = AiServiceStub.baseUrl.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class AiServiceStub(val apiKey: String, val models: List<String>, port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    /** Every chat request body received, in order. */
    val requests = mutableListOf<JsonObject>()
    /** Milliseconds to wait before answering a chat request (a slow service). */
    @Volatile var delayMillis = 0L
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/v1"

    init {
        server.createContext("/v1/models") { ex -> authorized(ex) { listModels() } }
        server.createContext("/v1/chat/completions") { ex -> authorized(ex) { chat(ex.requestBody.readBytes().decodeToString()) } }
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.start()
    }

    private fun authorized(ex: HttpExchange, answer: () -> Pair<Int, JsonObject>) {
        val (code, body) = try {
            if (ex.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") 401 to error("invalid api key")
            else answer()
        } catch (e: Exception) {
            400 to error("bad request: ${e.message}")
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun error(message: String) = buildJsonObject { put("error", buildJsonObject { put("message", message) }) }

    private fun listModels() = 200 to buildJsonObject {
        put("object", "list")
        put("data", buildJsonArray { models.forEach { add(buildJsonObject { put("id", it); put("object", "model") }) } })
    }

    private fun chat(text: String): Pair<Int, JsonObject> {
        val request = Json.parseToJsonElement(text).jsonObject
        synchronized(requests) { requests += request }
        if (delayMillis > 0) Thread.sleep(delayMillis)
        val model = request["model"]?.jsonPrimitive?.contentOrNull
        if (model !in models) return 404 to error("model not found: $model")
        val words = mutableListOf<String>()
        val images = mutableListOf<String>()
        for (message in request["messages"]?.jsonArray.orEmpty()) {
            val content = message.jsonObject["content"]
            if (content is JsonPrimitive) words += content.content.split(Regex("\\s+")).filter { it.isNotBlank() }
            if (content is JsonArray) for (part in content) {
                val p = part.jsonObject
                p["text"]?.jsonPrimitive?.contentOrNull?.let { t -> words += t.split(Regex("\\s+")).filter { it.isNotBlank() } }
                p["image_url"]?.jsonObject?.get("url")?.jsonPrimitive?.contentOrNull?.let { images += describeImage(it) }
            }
        }
        val reply = buildString {
            append("$model 的回答：")
            images.forEach { append(it).append("。") }
            append("收到 ${words.size} 个词")
            if (words.isNotEmpty()) append("：").append(words.joinToString(" "))
            request["temperature"]?.jsonPrimitive?.contentOrNull?.let { append("（温度 $it）") }
        }
        return 200 to buildJsonObject {
            put("object", "chat.completion")
            put("model", model)
            put("choices", buildJsonArray {
                add(buildJsonObject {
                    put("index", 0)
                    put("message", buildJsonObject { put("role", "assistant"); put("content", reply) })
                    put("finish_reason", "stop")
                })
            })
        }
    }

    /** Size and mean colour of a Base64 image, with or without a data: URL prefix. */
    private fun describeImage(url: String): String {
        val image = ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(url.substringAfter("base64,"))))
            ?: return "无法读取的图片"
        var r = 0L; var g = 0L; var b = 0L
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            r += rgb shr 16 and 0xff; g += rgb shr 8 and 0xff; b += rgb and 0xff
        }
        val n = image.width.toLong() * image.height
        return "图片 %dx%d，平均颜色 #%02x%02x%02x".format(image.width, image.height, r / n, g / n, b / n)
    }

    override fun close() = server.stop(0)
}
