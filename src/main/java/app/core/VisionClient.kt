/*
 * Sends an image plus a filled prompt template to a chat-completions endpoint and turns the reply
 * into text. generateFastReview and recognizeContent each load a JSON prompt template, fill its
 * placeholders, and call requestCompletion. requestCompletion posts one user message holding the
 * prompt and the image on the IO dispatcher, then returns the first choice's message content. The
 * fast review only rejects blank output. Content recognition digs a summary out of the reply and
 * falls back to the raw text when that reads like prose. Failures surface as exceptions carrying
 * user-facing messages.
 */
package app.core

import com.obnotra.ai.prompts.PromptLoader
import com.obnotra.ai.provider.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class VisionClient(
    private val httpClient: ApiClient,
    private val promptLoader: PromptLoader
) {
    private val json: Json = Json { ignoreUnknownKeys = true }

    suspend fun generateFastReview(
        provider: Provider,
        model: String,
        base64Image: String,
        reviewType: String,
        userDescription: String,
        personaId: String,
        personaPromptAppendix: String
    ): String {
        AppLogger.info(TAG, "generateFastReview: provider=${provider.name}, model=$model")

        // The four map keys must match the placeholder names in fast_review.json.
        val systemTemplate = promptLoader.loadPrompt("fast_review.json")
        val system = PromptLoader.fillPlaceholders(
            systemTemplate,
            mapOf(
                "reviewType" to reviewType,
                "userDescription" to userDescription,
                "personaId" to personaId,
                "personaPromptAppendix" to personaPromptAppendix
            )
        )

        // Uses temperature 0.8, well above the 0.1 used for content recognition.
        val raw = requestCompletion(provider, model, system, base64Image, 0.8)
        val trimmed = raw.trim()
        // Blank or whitespace-only output becomes ReviewGenerationException; otherwise the trimmed
        // text is returned.
        if (trimmed.isBlank()) {
            AppLogger.log(LogLevel.WARN, TAG, "极速模式空结果", null)
            throw ReviewGenerationException("生成结果为空，请重试或更换识图模型")
        }
        AppLogger.debug(TAG, "generateFastReview 完成: 长度=${trimmed.length}")
        return trimmed
    }

    suspend fun recognizeContent(
        provider: Provider,
        model: String,
        base64Image: String,
        userDescription: String
    ): String {
        AppLogger.info(
            TAG,
            "recognizeContent: provider=${provider.name}, model=$model, userDesc非空=${userDescription.isNotEmpty()}"
        )

        val templateText = promptLoader.loadPrompt("content_recognize.json")
        val system = PromptLoader.fillPlaceholders(
            templateText,
            mapOf("userDescription" to userDescription)
        )

        val raw = requestCompletion(provider, model, system, base64Image, 0.1)

        // Captures the body of the first fenced block, with an optional case-insensitive json tag.
        // The lazy match stops at the first closing fence. For example, a fenced json block
        // holding {"summary":"cat"} yields just that object text; with no fence, the whole trimmed
        // reply is used.
        val jsonBlockPattern = Regex("```(?:json)?\\s*([\\s\\S]*?)```", RegexOption.IGNORE_CASE)
        val jsonBlockMatch = jsonBlockPattern.find(raw)
        val unwrapped = jsonBlockMatch?.groupValues?.get(1)?.let { value ->
            value.trim()
        } ?: raw.trim()

        // Falls back to an empty summary when the text is not valid JSON, its root is not an
        // object, or summary is not a primitive.
        var summary = try {
            val root = json.parseToJsonElement(unwrapped).jsonObject
            root["summary"]?.jsonPrimitive?.content ?: ""
        } catch (e: Exception) {
            ""
        }

        if (summary.isBlank()) {
            // Regex fallback for replies that fail to parse, such as truncated JSON. It captures
            // the first quoted summary value, skipping over escaped characters.
            val summaryPattern = Regex(
                "\"summary\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"",
                RegexOption.IGNORE_CASE
            )
            val summaryMatch = summaryPattern.find(unwrapped)
            // Only escaped quotes are unescaped. For example, a \"b\" becomes a "b", while other
            // sequences such as \n stay as written.
            summary = summaryMatch?.groupValues?.get(1)?.let { capture ->
                capture.replace("\\\"", "\"")
            } ?: ""
        }

        // The summary is trimmed and then capped at 500 characters.
        val result = summary.trim().take(500)
        if (result.isBlank()) {
            // The fallback starts from the raw reply, not the fence-stripped text.
            val fallbackText = raw.trim()
            val fallback = fallbackText.takeIf { it.isNotBlank() }.orEmpty()
            // The fallback is accepted only if it has at least 4 characters, does not open like
            // JSON with { or [, and contains at least 6 letters. For example, "A cat on a sofa"
            // has 11 letters and is returned, capped at 500 characters.
            val safeFallback = fallback.takeIf {
                it.length >= 4 && !it.startsWith("{") && !it.startsWith("[")
            }
            val letters = safeFallback?.count { ch -> ch.isLetter() } ?: 0

            if (safeFallback != null && letters >= 6) {
                AppLogger.info(TAG, "识图采用自然语言兜底，长度=${safeFallback.length}")
                return safeFallback.take(500)
            }

            AppLogger.log(LogLevel.WARN, TAG, "识图空结果", null)
            // Reached when neither the summary nor the prose fallback produced text.
            throw EmptyRecognitionException()
        }

        AppLogger.debug(TAG, "recognizeContent 完成")
        return result
    }

    /**
     * systemPrompt becomes the text part and base64Image becomes the image_url value, both in a
     * single user-role message.
     */
    suspend fun requestCompletion(
        provider: Provider,
        model: String,
        systemPrompt: String,
        base64Image: String,
        temperature: Double
    ): String {
        // Trailing slashes are trimmed from the normalized base URL, so the path is joined with
        // exactly one slash.
        val url = normalizeUrl(provider.baseUrl).trimEnd('/') + "/chat/completions"

        // The provider's key is sent as a bearer token on every request.
        val headers = mapOf(
            "Authorization" to "Bearer " + provider.apiKey,
            "Content-Type" to "application/json"
        )

        val body = buildJsonObject {
            put("model", model)
            putJsonArray("messages") {
                addJsonObject {
                    put("role", "user")
                    // The text part is added before the image part, both inside the single user
                    // message.
                    val contentParts: JsonArrayBuilder.() -> Unit = {
                        addJsonObject {
                            put("type", "text")
                            put("text", systemPrompt)
                        }
                        addJsonObject {
                            put("type", "image_url")
                            putJsonObject("image_url") {
                                // Wraps the string as a JPEG data URL, so base64Image must be bare
                                // base64 without a data: prefix.
                                put("url", "data:image/jpeg;base64,$base64Image")
                            }
                        }
                    }
                    put("content", buildJsonArray(contentParts))
                }
            }
            put("temperature", temperature)
            // Streaming is off, so the reply arrives as one JSON body that is parsed below.
            put("stream", false)
        }.toString()

        // The blocking POST runs on the IO dispatcher with 60000L and a fixed tag passed along
        // with the URL, client, headers and body.
        val response = withContext(Dispatchers.IO) {
            coroutineHttpPost(url, httpClient, headers, body, 60000L, "orchestrator_review")
        }

        // The service's error message, or a default when it is null, is appended to a fixed
        // prefix, logged, and thrown.
        if (!response.success) {
            val error = "识图 AI 调用失败：".plus(
                response.errorMessage ?: "AI 服务暂时不可用，请稍后重试"
            )
            AppLogger.log(LogLevel.ERROR, TAG, error, null)
            throw IllegalStateException(error)
        }

        // A body that is not a JSON object is reported as a malformed response.
        val root = try {
            json.parseToJsonElement(response.body).jsonObject
        } catch (e: Exception) {
            throw IllegalStateException(MALFORMED_RESPONSE)
        }

        // A missing choices key, an empty array, or a missing message or content all throw the
        // same malformed-response error. A choices value that is not an array throws from
        // jsonArray instead.
        val choices = (root["choices"] ?: throw IllegalStateException(MALFORMED_RESPONSE)).jsonArray
        if (choices.isEmpty()) {
            throw IllegalStateException(MALFORMED_RESPONSE)
        }
        val firstChoice = choices[0].jsonObject
        val message = firstChoice["message"] ?: throw IllegalStateException(MALFORMED_RESPONSE)
        val content = message.jsonObject["content"] ?: throw IllegalStateException(MALFORMED_RESPONSE)
        // String content is returned unquoted. Structured content, such as an array of parts, is
        // returned as its serialized JSON text.
        return if (content is JsonPrimitive) {
            content.content
        } else {
            content.toString()
        }
    }

    private companion object {
        const val TAG = "VisionClient"
        /**
         * Shared message for every malformed-response path in requestCompletion.
         */
        const val MALFORMED_RESPONSE = "识图 AI 返回格式异常，请重试或更换模型"
    }
}
