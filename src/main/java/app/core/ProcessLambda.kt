/*
 * Wraps a deferred owner.process(wm, action) call as a no-argument suspend function.
 */
package app.core

class ProcessLambda(
    private val owner: ProcessOwner,
    private val wm: ProcessWindowManager,
    private val action: Function2<*, *, *>
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = owner.process(wm, action)
}
