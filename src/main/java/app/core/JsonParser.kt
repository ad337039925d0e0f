package app.core

import kotlinx.serialization.json.JsonElement

/** A JSON tree reader as JsonElementReader drives it. */
interface JsonParser {
    val reader: JsonLexer

    suspend fun readObject(ctx: DeepRecursiveScope<Unit, JsonElement>): JsonElement

    fun readArray(): JsonElement

    fun readValue(isString: Boolean): JsonElement
}

/** The token source of a JsonParser. */
interface JsonLexer {
    fun peekToken(): Int

    fun fail(message: String): Nothing
}
