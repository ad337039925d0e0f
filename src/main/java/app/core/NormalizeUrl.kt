package app.core

/** Trims a base URL and gives it https:// when it has no scheme. */
fun normalizeUrl(url: String): String {
    val trimmed = url.trim()
    return if (trimmed.contains("://")) trimmed else "https://$trimmed"
}
