package app.core

/** Result of one HTTP call: the status code (0 when no response came), the body, and the user-facing error text. */
data class ApiResponse(
    val statusCode: Int,
    val body: String,
    val errorMessage: String?,
    val success: Boolean,
)
