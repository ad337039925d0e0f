package app.core

/** What CoroutineTask kinds above 3 refresh. */
fun interface InvalidationObserver {
    fun refresh()
}
