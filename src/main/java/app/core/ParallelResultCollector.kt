/*
 * Merges several flows into one. Each source runs in its own coroutine and sends indexed values
 * into a shared channel. The receiving loop keeps the latest value for each slot and calls
 * combiner with the whole array once every slot has a value. The source that finishes last closes
 * the channel, which ends collect.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class ParallelResultCollector(
    private val sources: Array<Flow<Any?>>,
    private val combiner: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit,
    private val collector: FlowCollector<Any?>
) {
    suspend fun collect(scope: CoroutineScope) {
        val size = sources.size
        if (size == 0) return
        
        // EmptySlot marks slots that have not emitted yet, so a source that emits null still
        // counts as filled.
        val results = Array<Any?>(size) { EmptySlot }
        val channel = Channel<IndexedValue<Any?>>(size)
        val completedCount = AtomicInteger(size)

        for (i in 0 until size) {
            scope.launch {
                try {
                    sources[i].collect { value -> channel.send(IndexedValue(i, value)) }
                } finally {
                    if (completedCount.decrementAndGet() == 0) channel.close()
                }
            }
        }

        // Each round drains pending updates and stops early once a slot repeats within the round
        var remaining = size
        val lastRound = ByteArray(size)
        var round: Byte = 0
        while (true) {
            round++
            var item = channel.receiveCatching().getOrNull() ?: break
            while (true) {
                val idx = item.index
                if (results[idx] === EmptySlot) remaining--
                results[idx] = item.value
                // When a slot comes up twice in one round, it keeps the newer value and the round
                // ends. For example, pending (0,a),(1,b),(0,c) hands combiner [c,b].
                if (lastRound[idx] == round) break
                lastRound[idx] = round
                item = channel.tryReceive().getOrNull() ?: break
            }
            if (remaining == 0) combiner(collector, results)
        }
    }
}

private object EmptySlot
