package app.core

/** The marker of an empty slot that StateCollector reads as null. */
object FlowSymbols {
    @JvmField
    val emptySlot = Any()
}
