package app.core

import kotlinx.serialization.json.JsonElement

/**
 * 按下一个 token 的类型读取一个 JSON 元素。
 */
class JsonElementReader(private val parser: JsonParser) {
    suspend fun read(ctx: DeepRecursiveScope<Unit, JsonElement>): JsonElement {
        val lexer = parser.reader
        val token = lexer.peekToken()
        // Only objects, arrays, strings and other literals can begin an element here; any other
        // token fails.
        return when {
            token == 6 -> parser.readObject(ctx)
            token == 8 -> parser.readArray()
            token == 1 -> parser.readValue(true)
            token == 0 -> parser.readValue(false)
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
