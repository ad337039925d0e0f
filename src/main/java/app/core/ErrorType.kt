package app.core

/**
 * Why the error panel shows: a revoked screen capture offers re-authorisation, a failed
 * generation offers retry.
 */
enum class ErrorType { SCREEN_CAPTURE_REVOKED, GENERATION_FAILED }
