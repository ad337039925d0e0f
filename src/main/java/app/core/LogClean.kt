/*
 * Masks secrets in log text by applying each pattern in turn to the output of the previous one.
 */
package app.core

// 日志匿名化：写入缓冲区与文件前遮盖 API Key、Bearer Token 等密钥。
private val secretPatterns = listOf(
    Regex("(?i)(bearer\\s+)[A-Za-z0-9._~+/=-]+"),
    Regex("(?i)((?:api[_-]?key|token|secret|password)[\"']?\\s*[:=]\\s*[\"']?)[^\\s\"',&]+"),
    Regex("(\\b)sk-[A-Za-z0-9_-]{8,}"),
)

/**
 * Each match keeps group 1, so "Bearer abc" becomes "Bearer ***" and "password: 'x'" becomes
 * "password: '***'".
 */
fun String.clean(): String = secretPatterns.fold(this) { text, pattern -> pattern.replace(text, "$1***") }
