package app.core

import kotlinx.serialization.json.JsonElement

/**
 * 按下一个 token 的类型读取一个 JSON 元素。
 */
class JsonElementReader(private val p: JsonParser) {
    suspend fun read(ctx: DeepRecursiveScope<Unit, JsonElement>): JsonElement {
        val r = p.reader
        val t = r.peekToken()
        // Only objects, arrays, strings and other literals can begin an element here; any other token fails.
        return when {
            t == 6 -> p.readObject(ctx)
            t == 8 -> p.readArray()
            t == 1 -> p.readValue(true)
            t == 0 -> p.readValue(false)
            else -> r.fail("Can't begin reading element, unexpected token")
        }
    }
}
