package app.core

/** The value StateCollector holds between emissions. */
class TextSelectionAction {
    @JvmField
    var value: Any? = null
}
