/*
 * Fills a loaded prompt template with a product summary, review type, user note and optional
 * persona, and posts it as a chat-completions request. It returns the cleaned text of the first
 * choice. Both public generators share buildPrompt, callModel and cleanOutput, and they differ
 * only in temperature and log text. Transport failures and malformed replies are thrown as
 * IllegalStateException through error(). cleanOutput sits in the companion object, so it can be
 * called without an instance.
 */
package app.core

import com.obnotra.ai.persona.Persona
import com.obnotra.ai.prompts.PromptLoader
import com.obnotra.ai.provider.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * 文本编辑生成客户端。
 *
 * - [generateReview] 首次生成评价文本
 * - [regenerateReview] 重新生成（使用更高的温度）
 * - [cleanOutput] 清理模型输出（去 markdown 代码块、去首尾引号）
 */
class TextClient(
    private val httpClient: ApiClient,
    private val promptTemplates: PromptLoader
) {
    /**
     * Used here only to parse the response body into a generic JsonElement tree.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /**
     * 首次生成评价文本。
     *
     * @param provider 入口 + Key
     * @param model 模型 ID
     * @param summary 商品识别摘要
     * @param reviewType 评价类型（如"五星好评"）
     * @param userDescription 用户额外描述
     * @param persona 偏好风格
     * @return 清理后的评价文本
     */
    suspend fun generateReview(
        provider: Provider,
        model: String,
        summary: String,
        reviewType: String,
        userDescription: String,
        persona: Persona?
    ): String {
        AppLogger.info("TextClient", "generateReview: provider=${provider.id}, model=$model, type=$reviewType, persona=${persona?.id ?: "none"}")
        val template = promptTemplates.loadPrompt("review_generate.json")
        val prompt = buildPrompt(template, summary, reviewType, userDescription, persona)
        // 0.8 here, against 0.9 in regenerateReview, is the only difference in the request the two
        // generators send.
        val raw = callModel(provider, model, prompt, temperature = 0.8, persona)
        val result = cleanOutput(raw)
        AppLogger.debug("TextClient", "generateReview 完成: 长度=${result.length}")
        return result
    }

    /**
     * 重新生成：温度提高至 0.9（增加多样性）。
     */
    suspend fun regenerateReview(
        provider: Provider,
        model: String,
        summary: String,
        reviewType: String,
        userDescription: String,
        persona: Persona?
    ): String {
        AppLogger.info("TextClient", "regenerateReview: provider=${provider.id}, model=$model, type=$reviewType")
        val template = promptTemplates.loadPrompt("review_generate.json")
        val prompt = buildPrompt(template, summary, reviewType, userDescription, persona)
        val raw = callModel(provider, model, prompt, temperature = 0.9, persona)
        val result = cleanOutput(raw)
        AppLogger.debug("TextClient", "regenerateReview 完成: 长度=${result.length}")
        return result
    }

    // ═══════════════════ 内部 ═══════════════════

    private fun buildPrompt(
        template: String,
        summary: String,
        reviewType: String,
        userDescription: String,
        persona: Persona?
    ): String {
        // The category value is always the fixed text "未知". A missing or blank persona id becomes
        // none, and a missing appendix becomes an empty string.
        val values = mapOf(
            "summary" to summary,
            "reviewType" to reviewType,
            "userDescription" to userDescription,
            "category" to "未知",
            "personaId" to (persona?.id?.takeIf { it.isNotBlank() } ?: "none"),
            "personaPromptAppendix" to (persona?.promptAppendix ?: "")
        )
        return PromptLoader.fillPlaceholders(template, values)
    }

    private suspend fun callModel(
        provider: Provider,
        model: String,
        prompt: String,
        temperature: Double,
        persona: Persona?
    ): String {
        // A non-blank persona appendix goes after the fixed assistant line, separated by a blank
        // line. If the template also uses personaPromptAppendix, the appendix is sent in both
        // messages.
        val systemPrompt = persona?.promptAppendix?.takeIf { it.isNotBlank() }
            ?.let { "你是一个商品评价生成助手。\n\n$it" }
            ?: "你是一个商品评价生成助手。"

        // Whitespace and trailing slashes are removed before the path is added. For example, "
        // x/v1/ " becomes "x/v1/chat/completions".
        val endpoint = "${provider.baseUrl.trim().trimEnd('/')}/chat/completions"
        val headers = mapOf(
            "Authorization" to "Bearer ${provider.apiKey}",
            "Content-Type" to "application/json"
        )

        val body = buildJsonObject {
            put("model", JsonPrimitive(model))
            put("messages", buildJsonArray {
                addJsonObject {
                    put("role", JsonPrimitive("system"))
                    put("content", JsonPrimitive(systemPrompt))
                }
                addJsonObject {
                    put("role", JsonPrimitive("user"))
                    put("content", JsonPrimitive(prompt))
                }
            })
            put("temperature", JsonPrimitive(temperature))
            // Streaming is off, so the whole reply arrives in one body, which is parsed below.
            put("stream", JsonPrimitive(false))
        }.toString()

        val response = withContext(Dispatchers.IO) {
            coroutineHttpPost(endpoint, httpClient, headers, body, 30000L, "orchestrator_review")
        }
        // A failed response is logged and then thrown. When errorMessage is null, a generic notice
        // is used instead.
        if (!response.success) {
            val msg = response.errorMessage ?: "AI 服务暂时不可用，请稍后重试"
            AppLogger.log(LogLevel.ERROR, "TextClient", "写评 AI 调用失败：$msg")
            error("写评 AI 调用失败：$msg")
        }

        // A body that is not valid JSON, or whose root is not an object, is replaced by one
        // generic format error, and the original exception is dropped.
        val parsed = try {
            json.parseToJsonElement(response.body).jsonObject
        } catch (e: Exception) {
            error("写评 AI 返回格式异常，请重试或更换模型")
        }
        // Only the first choice is read. A missing or empty choices array, or a missing message or
        // content, all raise the same format error.
        val choices = parsed["choices"]?.jsonArray
            ?: error("写评 AI 返回格式异常，请重试或更换模型")
        if (choices.isEmpty()) {
            error("写评 AI 返回格式异常，请重试或更换模型")
        }
        val message = choices[0].jsonObject["message"]
            ?: error("写评 AI 返回格式异常，请重试或更换模型")
        val content = message.jsonObject["content"]
            ?: error("写评 AI 返回格式异常，请重试或更换模型")
        // Primitive content gives its unquoted text, and a JSON null gives the text null. An array
        // or object comes back as serialized JSON.
        return if (content is JsonPrimitive) content.content else content.toString()
    }

    companion object {
        /**
         * 清理模型输出：去 markdown 代码块 + 去首尾双引号。
         */
        fun cleanOutput(raw: String): String {
            var text = raw.trim()

            // 去 markdown 代码块
            val codeBlockRegex = Regex("```(?:\\w+)?\\s*([\\s\\S]*?)```", RegexOption.IGNORE_CASE)
            val match = codeBlockRegex.find(text)
            if (match != null) {
                text = match.groupValues[1].trim()
            }

            // 去首尾双引号
            if (text.length >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                text = text.substring(1, text.length - 1)
            }

            // Trims again, because whitespace just inside the removed quotes would otherwise
            // remain.
            return text.trim()
        }
    }
}
