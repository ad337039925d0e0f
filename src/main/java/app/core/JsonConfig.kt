package app.core

import kotlinx.serialization.json.Json

/** Builds the Json that PromptLoader reads prompt files with; unknown keys in a file are ignored. */
class JsonConfig(kind: Int) : () -> Json {
    override fun invoke(): Json = Json { ignoreUnknownKeys = true }
}
