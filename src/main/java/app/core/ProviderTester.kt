/*
 * Tests a provider's API with the trimmed API key as a Bearer token and the normalized base URL.
 * fetchModels reads /models and reduces its data array to model ids that pass a keyword filter.
 * testChat sends a minimal chat completion with the provider's first model and times it. Missing
 * keys, missing models, HTTP failures and unparsable bodies come back as failed results with a
 * user-facing message.
 */
package app.core

import com.obnotra.ai.provider.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class ProviderTester(private val httpClient: ApiClient) {

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /**
     * Uses errorMessage, else "HTTP" plus the status code. A non-blank body is appended, cut to
     * 500 characters. With no errorMessage, status 401 and an empty body, the result is 连接失败：HTTP
     * 401.
     */
    private fun connectionErrorMessage(response: ApiResponse): String {
        val msg = response.errorMessage ?: "HTTP ${response.statusCode}"
        return response.body.takeIf { it.isNotBlank() }?.let { body ->
            "连接失败：$msg；${body.take(500)}"
        } ?: "连接失败：$msg"
    }

    /**
     * 拉取模型列表
     */
    suspend fun fetchModels(provider: Provider): ModelFetchResult {
        // Trimming first means a whitespace-only key counts as missing, and the request never
        // carries surrounding spaces.
        val apiKey = provider.apiKey.trim()
        if (apiKey.isEmpty()) {
            return ModelFetchResult(false, emptyList(), "请先填写 API Key")
        }

        // Stripping trailing slashes keeps a base ending in /v1/ from producing a double slash
        // before models.
        val normalized = normalizeUrl(provider.baseUrl).trimEnd('/')
        val url = "$normalized/models"

        val headers = mapOf("Authorization" to "Bearer $apiKey")
        val response = httpClient.fetchWithTimeout(url, headers, 15_000)

        if (!response.success) {
            return ModelFetchResult(false, emptyList(), connectionErrorMessage(response))
        }

        val data = try {
            json.parseToJsonElement(response.body).jsonObject
        } catch (e: Exception) {
            return ModelFetchResult(false, emptyList(), "响应解析失败：${e.message ?: e.javaClass.simpleName}")
        }

        // A response without a data key is a failure, even when the HTTP call succeeded.
        val dataArray = data["data"]?.jsonArray
            ?: return ModelFetchResult(false, emptyList(), "响应格式不正确：缺少 data 数组")

        // Entries without an id, or with a JSON null id, are skipped. The id is lowercased before
        // the keyword check, so only the id side is case-insensitive. The id is still returned in
        // its original case.
        val models = dataArray.mapNotNull { item ->
            val modelId = item.jsonObject["id"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            val lowerId = modelId.lowercase()
            if (ModelFilterConfig.KEYWORDS.any { lowerId.contains(it) }) null else modelId
        }

        // The count in the message is taken after filtering, so it can be smaller than the data
        // array.
        return ModelFetchResult(true, models, "拉取成功，共 ${models.size} 个可用模型")
    }

    /**
     * 测试 Chat API 连通性（发送最小 chat/completions 请求）
     */
    suspend fun testChat(provider: Provider): ChatTestResult {
        val apiKey = provider.apiKey.trim()
        if (apiKey.isEmpty()) {
            return ChatTestResult(false, "请先填写 API Key", 0)
        }
        // Only the first configured model is tested; with none, the result fails with an elapsed
        // time of 0.
        val testModel = provider.models.firstOrNull()?.modelId
            ?: return ChatTestResult(false, "无可用测试模型，请先添加模型", 0)

        val normalized = normalizeUrl(provider.baseUrl).trimEnd('/')
        val url = "$normalized/chat/completions"
        val headers = mapOf(
            "Authorization" to "Bearer $apiKey",
            "Content-Type" to "application/json"
        )

        // Serializes to {"model": <testModel>, "messages": [{"role": "user", "content": "hi"}]}.
        val chatBody = buildJsonObject {
            put("model", testModel)
            putJsonArray("messages") {
                add(buildJsonObject {
                    put("role", "user")
                    put("content", "hi")
                })
            }
        }.toString()

        // The timing wraps only the POST, measured in wall-clock milliseconds. Failed results
        // carry it too.
        val start = System.currentTimeMillis()
        // Runs the post on the IO dispatcher.
        val response = withContext(Dispatchers.IO) {
            coroutineHttpPost(url, httpClient, headers, chatBody, 15_000, null)
        }
        val elapsed = System.currentTimeMillis() - start

        return if (response.success) {
            ChatTestResult(true, "连接成功（耗时 ${elapsed}ms）", elapsed)
        } else {
            ChatTestResult(false, connectionErrorMessage(response), elapsed)
        }
    }
}
