package app.core

/** The log screen's model, whose log files CoroutineTask kind 0 clears. */
typealias LogStore = LogViewModel

/** The log screen's model, for which CoroutineTask kind 2 loads the archive list. */
typealias LogLoader = LogViewModel

/** What CoroutineTask kinds above 3 refresh. */
fun interface InvalidationObserver {
    fun refresh()
}
