/*
 * Wraps an upstream flow and picks one of four transformations by an integer mode, casting the
 * untyped action to the function shape that mode expects. Mode 0 emits whatever the action emits,
 * then everything upstream; 1 drops the leading run of matching items; 2 keeps that run and stops;
 * any other value attaches a completion callback.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile

/**
 * 按 mode 对上游 Flow 施加不同变换：
 * 0 = 收集上游前先执行 action；1 = 丢弃满足条件的前缀元素；
 * 2 = 只保留满足条件的前缀元素；其他 = 上游完成或出错时执行 action。
 */
class FlowTransform(
    private val upstream: Flow<Any?>,
    private val action: Function<*>,
    private val mode: Int
) : Flow<Any?> {
    /**
     * Selects mode 0, so the action runs as a start hook before upstream is collected.
     */
    constructor(action: suspend FlowCollector<Any?>.() -> Unit, upstream: Flow<Any?>) : this(upstream, action, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                val start = action as suspend FlowCollector<Any?>.() -> Unit
                // action 在受检收集器中执行，之后再收集上游
                flow<Any?> { start(this) }.collect(collector)
                upstream.collect(collector)
            }
            1 -> {
                val predicate = action as suspend (Any?) -> Boolean
                // Flips once at the first non-matching item, and every later item passes
                // unchecked; with predicate x<3, input 1,2,5,1 emits 5,1.
                var matched = false
                upstream.collect { value ->
                    if (matched) {
                        collector.emit(value)
                    } else if (!predicate(value)) {
                        matched = true
                        collector.emit(value)
                    }
                }
            }
            2 -> {
                val predicate = action as suspend (Any?) -> Boolean
                upstream.takeWhile(predicate).collect(collector)
            }
            else -> {
                val completion = action as suspend FlowCollector<Any?>.(Throwable?) -> Unit
                upstream.onCompletion(completion).collect(collector)
            }
        }
    }
}
