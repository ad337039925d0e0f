/*
 * Runs a GET through the client's retrying request with the stored URL, headers and timeout,
 * passing null for the other two arguments.
 */
package app.core

/** GET 请求 */
class HttpGetRequest(
    private val url: String,
    private val client: ApiClient,
    private val headers: Map<String, String>,
    private val timeoutMs: Long,
) {
    suspend fun execute(): Any {
        return client.requestWithRetry(
            url, "GET", headers, null, timeoutMs,
            null
        )
    }
}
