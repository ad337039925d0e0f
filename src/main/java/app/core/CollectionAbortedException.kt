package app.core

import kotlinx.coroutines.CancellationException

/** Thrown by a FilteringCollector to stop collection; [owner] is the collector that stopped it. */
class CollectionAbortedException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
