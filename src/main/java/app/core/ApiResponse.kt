package app.core

/**
 * HTTP 调用结果：状态码（网络异常为 0）、响应体、错误提示。
 */
data class ApiResponse(val statusCode: Int, val body: String, val errorMessage: String?, val isSuccess: Boolean)
