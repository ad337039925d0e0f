/*
 * Sends a POST request through the client's retry path, passing every argument on unchanged, and
 * returns its response.
 */
package app.core

/**
 * 协程入口：以 POST 方法发送请求，并返回请求结果。
 */
suspend fun coroutineHttpPost(
    url: String,
    client: ApiClient,
    headers: Map<String, String>,
    body: String,
    timeoutMs: Long,
    tag: Any?
): ApiResponse {
    return client.requestWithRetry(
        url,
        "POST",
        headers,
        body,
        timeoutMs,
        tag
    )
}
