package app.core

/** One written review, with the recognised product summary it came from ("" in fast mode). */
data class GenerationResult(
    val content: String,
    val summary: String,
    val reviewType: ReviewType,
    val personaId: String,
    val timestamp: Long,
)
