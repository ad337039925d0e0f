package app.core

/** Outcome of a provider connection test. */
data class ChatTestResult(val success: Boolean, val message: String, val elapsedMs: Long)
