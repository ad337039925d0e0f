/*
 * Renders one archive file row in a lazy list. It pairs the file at the given index with a click
 * handler built from the shared coroutine scope, the view model and the four UI state holders, and
 * passes both to the row composable.
 */
package com.obnotra.ui.log

import app.core.LogFileInfo
import app.core.ArchiveRowClick
import app.core.LogViewModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

class LogFileItemsBlock(private val items: List<LogFileInfo>, private val coroutineScope: CoroutineScope, private val actions: LogViewModel, private val expandedState: MutableState<*>, private val selectedState: MutableState<*>, private val filterState: MutableState<*>, private val archiveState: MutableState<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val file = items[index]
        // Cached per file, scope and view model, so a change to the state holders alone does not
        // rebuild the handler.
        val rowState = remember(file, coroutineScope, actions) {
            ArchiveRowClick(file, coroutineScope, expandedState, selectedState, filterState, archiveState, actions)
        }
        ArchiveListItem(file, rowState)
    }
}
