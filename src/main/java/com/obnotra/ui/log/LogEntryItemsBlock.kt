/*
 * Renders one log entry row in a lazy list by looking up the entry at the given index.
 */
package com.obnotra.ui.log

import app.core.LogEntry
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LogEntryItemsBlock(private val items: List<LogEntry>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        LogEntryItem(items[index])
    }
}
