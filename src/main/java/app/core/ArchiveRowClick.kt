/*
 * The click action for one archived log row stores the file as the selection. It asks
 * LogViewModel.readArchive to load the file into the content and loading states, then hides the
 * sheet.
 */
package app.core

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** 历史启动日志列表项的点击动作：选中归档、读取其内容并关闭列表。 */
class ArchiveRowClick(
    private val file: LogFileInfo,
    private val scope: CoroutineScope,
    private val showSheet: MutableState<*>,
    private val selected: MutableState<*>,
    private val isLoading: MutableState<*>,
    private val content: MutableState<*>,
    private val actions: LogViewModel,
) : () -> Unit {
    /**
     * The states come in as MutableState<*>, so each one is cast to the value type this click
     * writes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (selected as MutableState<LogFileInfo?>).value = file
        actions.readArchive(scope, file, content as MutableState<String>, isLoading as MutableState<Boolean>)
        (showSheet as MutableState<Boolean>).value = false
    }
}
