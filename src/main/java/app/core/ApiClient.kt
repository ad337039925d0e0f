/*
 * Sends HTTP requests through the injected OkHttp client and turns each reply into an ApiResponse.
 * executeRequest is the blocking core: it builds a per-call client with the given timeout, sends a
 * GET or a JSON POST, and returns the status code with the whole body as text. fetchWithTimeout is
 * a plain GET on the IO dispatcher that lets network exceptions reach its caller. requestWithRetry
 * repeats the call on rate limits, server errors and I/O failures, then maps the final outcome to
 * a user-facing message.
 */
package app.core

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ApiClient(val httpClient: OkHttpClient) {

    companion object {
        @Volatile
        private var instance: ApiClient? = null
    }

    /**
     * Success comes only from the status code, so 204 gives true and 304 gives false. No error
     * message is set, and an IOException from executeRequest is not caught here.
     */
    suspend fun fetchWithTimeout(
        url: String,
        headers: Map<String, String> = emptyMap(),
        timeoutMillis: Long
    ): ApiResponse =
        withContext(Dispatchers.IO) {
            val response = executeRequest(url, "GET", headers, null, timeoutMillis, null)
            ApiResponse(
                response.first,
                response.second,
                null,
                success = response.first in 200..299
            )
        }

    fun executeRequest(
        url: String,
        method: String,
        headers: Map<String, String>,
        body: String?,
        timeoutMillis: Long,
        tag: Any?
    ): Pair<Int, String> {
        // newBuilder keeps the shared client's connection pool and settings and changes only the
        // read and write timeouts for this call. The connect timeout stays as configured on
        // httpClient.
        val client = httpClient.newBuilder()
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build()
        val requestBuilder = Request.Builder().url(url)
        headers.forEach { (k, v) -> requestBuilder.header(k, v) }
        tag?.let { requestBuilder.tag(it) }
        // Any method other than GET or POST adds no body and leaves the builder's default GET.
        when (method) {
            "GET" -> requestBuilder.get()
            "POST" -> {
                val mediaType = "application/json; charset=utf-8".toMediaType()
                requireNotNull(body) { "POST request requires a non-null body" }
                requestBuilder.post(body.toRequestBody(mediaType))
            }
        }
        // use closes the response once the body has been read in full. A missing body becomes an
        // empty string.
        client.newCall(requestBuilder.build()).execute().use { response ->
            return Pair(response.code, response.body?.string() ?: "")
        }
    }

    suspend fun requestWithRetry(
        url: String,
        method: String,
        headers: Map<String, String>,
        body: String?,
        timeoutMillis: Long,
        tag: Any?
    ): ApiResponse {
        // Each kind of failure has its own budget, so one call can make up to five attempts. For
        // example, two 429 replies, one 503 and one timeout can all come before a final answer.
        // Every retry waits one second first.
        var transientRetryCount = 0
        var rateLimitRetryCount = 0
        var serverErrorRetryCount = 0
        while (true) {
            try {
                // The call blocks, so it runs on the IO dispatcher whatever dispatcher the caller is on.
                val response = withContext(Dispatchers.IO) { executeRequest(url, method, headers, body, timeoutMillis, tag) }
                val code = response.first
                val responseBody = response.second
                if (code == 429 && rateLimitRetryCount < 2) {
                    rateLimitRetryCount++
                    delay(1000L)
                    continue
                }
                if (code in 500..599 && serverErrorRetryCount < 1) {
                    serverErrorRetryCount++
                    delay(1000L)
                    continue
                }
                if (code in 200..299) {
                    return ApiResponse(code, responseBody, null, true)
                }
                val errorMsg = when (code) {
                    401, 403 -> "API Key 无效或无权限，请检查配置"
                    404 -> "请求地址不存在，请检查模板配置"
                    429 -> "请求过于频繁，请稍后重试"
                    in 500..599 -> "AI 服务暂时不可用，请稍后重试"
                    else -> "请求失败，请稍后重试"
                }
                return ApiResponse(code, responseBody, errorMsg, false)
            } catch (e: IOException) {
                // A cancelled call is reported at once and is never retried.
                if (e.message == "Canceled") {
                    return ApiResponse(0, "", "请求已取消", false)
                }
                if (transientRetryCount < 1) {
                    transientRetryCount++
                    delay(1000L)
                    continue
                }
                val errorMsg = when (e) {
                    is SocketTimeoutException -> "请求超时，请检查网络后重试"
                    else -> "网络连接失败，请检查网络"
                }
                return ApiResponse(0, "", errorMsg, false)
            }
        }
    }
}
