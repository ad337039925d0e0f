package app.core

/**
 * A lazily computed value (kotlin's synchronized lazy).
 */
class BlockDelegate(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)

/**
 * Initializer selected by [kind]. The bodies are not in the tree; nothing reads the value it gives.
 */
class BlockSource(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Unit
}
