/*
 * Holds what checking a signed config needs. Canonicalizing drops every "signature" key and sorts
 * object keys at each depth while keeping array order, so the same keys and values canonicalize
 * the same way whatever their order.
 */
package app.core

import android.content.Context
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 远程配置验签所需：assets 中的公钥（读一次后缓存）和规范化 JSON 编码。
 */
class SignatureVerifier(val context: Context) {
    /**
     * It is volatile so that a key cached by one thread is visible to the others.
     */
    @Volatile
    var publicKey: PublicKey? = null
    val json = Json

    companion object {
        /** X.509 (SPKI) PEM 公钥。 */
        fun parsePublicKey(pem: String): PublicKey {
            // Removes the BEGIN and END armor lines, and the MIME decoder skips the line breaks.
            val der = Base64.getMimeDecoder().decode(pem.replace(Regex("-----[A-Z ]+-----"), ""))
            return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der))
        }

        /** 按键名递归排序，去掉 "signature" 字段；签名覆盖的正是这份内容。 */
        fun sortAndFilterSignature(element: JsonElement): JsonElement = when (element) {
            is JsonObject -> JsonObject(element.filterKeys { it != "signature" }.toSortedMap().mapValues { sortAndFilterSignature(it.value) })
            is JsonArray -> JsonArray(element.map { sortAndFilterSignature(it) })
            else -> element
        }
    }
}
