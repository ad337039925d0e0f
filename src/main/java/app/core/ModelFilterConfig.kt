package app.core

/** Lowercase parts of model ids that are not chat models; fetched lists leave them out. */
object ModelFilterConfig {
    val KEYWORDS = listOf("embed", "rerank", "moderation", "whisper", "tts", "audio", "dall-e", "transcribe")
}
