/*
 * Compose screen for browsing in-app debug logs: a top bar, a search field and level filter chips
 * above a lazy list of entries, a confirm dialog for clearing, a bottom sheet listing archived
 * startup logs, and a full-screen dialog that shows one archive and can share it. LogViewerScreen
 * creates every piece of mutable state with remember and passes the MutableState objects down, so
 * helper composables and LogViewModel calls read and write the same holders rather than returning
 * values. Picking a chip writes selectedLevel, which restarts the LaunchedEffect that calls load
 * into logEntries. The list button hands archives and showHistoryDialog to loadArchives, the sheet
 * opens while showHistoryDialog is true, and tapping an archive sets selectedArchive, which opens
 * the detail dialog. formatArchiveTime and formatTimestamp turn archive file names or epoch
 * milliseconds into the display strings.
 */
package com.obnotra.ui.log

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.core.LogColors
import app.core.LogEntry
import app.core.LogFileInfo
import app.core.LogLevel
import app.core.LogViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope

/**
 * Row for one archive in the history sheet; clickable sits on the Surface modifier, so the whole
 * translucent card is the tap target and archiveListItemContent only draws the text.
 */
@Composable
internal fun ArchiveListItem(
    fileInfo: LogFileInfo,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.6f),
    ) {
        archiveListItemContent(fileInfo)
    }
}

@Composable
private fun archiveListItemContent(fileInfo: LogFileInfo) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        Text(
            text = formatArchiveTime(fileInfo.fileName, fileInfo.lastModified),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Binary thresholds with one decimal in Locale.US so the separator is always a dot: 1023
        // gives "1023 B", 1536 gives "1.5 KB" (1536 / 1024), and 1048576 gives "1.0 MB".
        val sizeText =
            if (fileInfo.size < 1024) "${fileInfo.size} B"
            else if (fileInfo.size < 1024 * 1024) "%.1f KB".format(Locale.US, fileInfo.size / 1024.0)
            else "%.1f MB".format(Locale.US, fileInfo.size / (1024.0 * 1024.0))
        Text(
            text = sizeText,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun filterChipLabel(label: String, selected: Boolean) {
    Text(
        text = label,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
    )
}

@Composable
private fun filterChipDot(color: Color) {
    Box(
        Modifier
            .size(8.dp)
            .background(color, RoundedCornerShape(4.dp)),
    )
}

@Composable
private fun FilterChipEntry(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    color: Color,
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { filterChipLabel(label, selected) },
        leadingIcon = { filterChipDot(color) },
    )
}

@Composable
private fun logEntryContent(entry: LogEntry, color: Color, time: String) {
    Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // 4dp by 12dp bar in the level colour, giving each entry a coloured marker at the left
            // edge.
            Box(
                Modifier
                    .size(width = 4.dp, height = 12.dp)
                    .background(color, RoundedCornerShape(2.dp)),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                time,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontFamily = FontFamily.Monospace,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                entry.level.name,
                style = MaterialTheme.typography.labelSmall,
                color = color,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The tag is held to one line so the header keeps a fixed height; the message below
            // has no line limit and wraps in full.
            Text(
                entry.tag,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontFamily = FontFamily.Monospace,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            entry.message,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
        )
    }
}

@Composable
internal fun LogEntryItem(entry: LogEntry) {
    // Recomputed only when the timestamp changes; the pattern gives millisecond precision in the
    // device's default time zone, with no date part.
    val time = remember(entry.timestamp) {
        SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date(entry.timestamp))
    }
    val color = remember(entry.level) {
        // An exhaustive when over LogLevel with no else branch, so adding a level to LogLevel
        // stops this from compiling until a colour is mapped here.
        when (entry.level) {
            LogLevel.VERBOSE -> LogColors.verbose
            LogLevel.DEBUG -> LogColors.debug
            LogLevel.INFO -> LogColors.info
            LogLevel.WARN -> LogColors.warn
            LogLevel.ERROR -> LogColors.error
        }
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
    ) {
        logEntryContent(entry, color, time)
    }
}

@Composable
private fun topBarNavigationIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.Default.ArrowBack, contentDescription = null)
    }
}

@Composable
private fun RowScope.topBarActions(
    coroutineScope: CoroutineScope,
    logViewModel: LogViewModel,
    context: Context,
    isLoadingArchives: androidx.compose.runtime.MutableState<Boolean>,
    archives: androidx.compose.runtime.MutableState<List<LogFileInfo>>,
    showHistoryDialog: androidx.compose.runtime.MutableState<Boolean>,
    isExporting: androidx.compose.runtime.MutableState<Boolean>,
    selectedLevel: androidx.compose.runtime.MutableState<LogLevel?>,
    searchText: androidx.compose.runtime.MutableState<String>,
    showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Hands loadArchives the scope and the holders for the loading flag, the archive list and the
    // sheet's visibility, so it can update them itself.
    IconButton(onClick = {
        logViewModel.loadArchives(coroutineScope, isLoadingArchives, archives, showHistoryDialog)
    }) {
        Icon(Icons.Default.List, contentDescription = null)
    }
    // selectedLevel and searchText are read when the button is tapped, so export receives whatever
    // filter is active at that moment.
    IconButton(onClick = {
        logViewModel.export(coroutineScope, isExporting, context, selectedLevel.value, searchText.value)
    }) {
        Icon(Icons.Default.Share, contentDescription = null)
    }
    // Only raises the confirmation flag; the actual clearing happens in dialogConfirmButton.
    IconButton(onClick = { showClearDialog.value = true }) {
        Icon(Icons.Default.Delete, contentDescription = null)
    }
}

/** [topBarActions] in the form SettingsLogLambda calls: the row scope last, a value returned. */
@Composable
fun logViewerRowContent(
    coroutineScope: CoroutineScope,
    logViewModel: LogViewModel,
    context: Context,
    isLoadingArchives: androidx.compose.runtime.MutableState<Boolean>,
    archives: androidx.compose.runtime.MutableState<List<LogFileInfo>>,
    showHistoryDialog: androidx.compose.runtime.MutableState<Boolean>,
    isExporting: androidx.compose.runtime.MutableState<Boolean>,
    selectedLevel: androidx.compose.runtime.MutableState<LogLevel?>,
    searchText: androidx.compose.runtime.MutableState<String>,
    showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
    rowScope: RowScope,
): Any {
    // Calls the private extension with the supplied scope as its receiver, so callers outside this
    // file get the same three buttons.
    rowScope.topBarActions(
        coroutineScope, logViewModel, context, isLoadingArchives, archives,
        showHistoryDialog, isExporting, selectedLevel, searchText, showClearDialog,
    )
    // Unit is returned as Any to fit the declared return type.
    return Unit
}

@Composable
private fun topBarContent(
    onBack: () -> Unit,
    coroutineScope: CoroutineScope,
    logViewModel: LogViewModel,
    context: Context,
    isLoadingArchives: androidx.compose.runtime.MutableState<Boolean>,
    archives: androidx.compose.runtime.MutableState<List<LogFileInfo>>,
    showHistoryDialog: androidx.compose.runtime.MutableState<Boolean>,
    isExporting: androidx.compose.runtime.MutableState<Boolean>,
    selectedLevel: androidx.compose.runtime.MutableState<LogLevel?>,
    searchText: androidx.compose.runtime.MutableState<String>,
    showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    TopAppBar(
        title = { Text("调试日志", fontWeight = FontWeight.Bold) },
        navigationIcon = { topBarNavigationIcon(onBack) },
        actions = {
            topBarActions(
                coroutineScope, logViewModel, context, isLoadingArchives, archives,
                showHistoryDialog, isExporting, selectedLevel, searchText, showClearDialog,
            )
        },
    )
}

@Composable
private fun buildLogContent(
    logEntries: androidx.compose.runtime.MutableState<List<LogEntry>>,
    selectedLevel: androidx.compose.runtime.MutableState<LogLevel?>,
    listState: LazyListState,
    searchText: androidx.compose.runtime.MutableState<String>,
    values: PaddingValues,
) {
    // Applying the Scaffold's PaddingValues first keeps the body below the top bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // Every keystroke writes searchText directly; the LaunchedEffect in LogViewerScreen is
            // keyed only on selectedLevel, so typing alone does not restart it.
            OutlinedTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text("搜索日志…") },
                leadingIcon = {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                },
            )

            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Five chips: null means all levels, and there is no VERBOSE chip. Tapping a
                // selected chip sets the same value again, so the only way to clear a level filter
                // is the all-levels chip.
                FilterChipEntry("全部", selectedLevel.value == null, { selectedLevel.value = null }, MaterialTheme.colorScheme.primary)
                FilterChipEntry("DEBUG", selectedLevel.value == LogLevel.DEBUG, { selectedLevel.value = LogLevel.DEBUG }, LogColors.debug)
                FilterChipEntry("INFO", selectedLevel.value == LogLevel.INFO, { selectedLevel.value = LogLevel.INFO }, LogColors.info)
                FilterChipEntry("WARN", selectedLevel.value == LogLevel.WARN, { selectedLevel.value = LogLevel.WARN }, LogColors.warn)
                FilterChipEntry("ERROR", selectedLevel.value == LogLevel.ERROR, { selectedLevel.value = LogLevel.ERROR }, LogColors.error)
            }
        }

        HorizontalDivider()
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
            ) {
                // listState comes from LogViewerScreen, so the scroll position survives changes to
                // this content.
                logListContent(listState, logEntries)
            }
        }
    }
}

@Composable
private fun logListContent(
    listState: LazyListState,
    logEntries: androidx.compose.runtime.MutableState<List<LogEntry>>,
) {
    // An empty entry list shows a centred placeholder instead of the LazyColumn, so the list state
    // is not attached while there are no entries.
    if (logEntries.value.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "暂无日志",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(8.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Each entry is drawn by LogEntryItem; with no key lambda, items are identified by
            // their position in the list.
            items(logEntries.value) { LogEntryItem(it) }
        }
    }
}

@Composable
private fun dialogConfirmButton(
    logViewModel: LogViewModel,
    context: Context,
    showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
    logEntries: androidx.compose.runtime.MutableState<List<LogEntry>>,
) {
    // clear is called first, then the dialog closes and logEntries is emptied locally, so the list
    // shows its empty state at once without waiting for a reload.
    TextButton(onClick = {
        logViewModel.clear(context)
        showClearDialog.value = false
        logEntries.value = emptyList()
    }) { Text("清除") }
}

@Composable
private fun dialogCancelButton(
    showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Cancel only hides the dialog; logs and entries stay as they were.
    TextButton(onClick = { showClearDialog.value = false }) { Text("取消") }
}

@Composable
private fun historyLogSection(
    coroutineScope: CoroutineScope,
    logViewModel: LogViewModel,
    archives: androidx.compose.runtime.MutableState<List<LogFileInfo>>,
    selectedArchive: androidx.compose.runtime.MutableState<LogFileInfo?>,
    archiveContent: androidx.compose.runtime.MutableState<String>,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    showHistoryDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
    ) {
        Text(
            "历史启动日志",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        if (archives.value.isEmpty()) {
            Text(
                "暂无历史启动日志",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
            )
        } else {
            // The height cap of 360dp gives this lazy list a bounded height inside the bottom
            // sheet.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 360.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Setting selectedArchive makes LogViewerScreen show the detail dialog,
                // readArchive is handed archiveContent and isLoading to fill, and the sheet is
                // closed so the sheet and the dialog are not shown together.
                items(archives.value) { archive ->
                    ArchiveListItem(
                        fileInfo = archive,
                        onClick = {
                            selectedArchive.value = archive
                            logViewModel.readArchive(coroutineScope, archive, archiveContent, isLoading)
                            showHistoryDialog.value = false
                        },
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
private fun archiveDialogSurface(
    archive: LogFileInfo,
    context: Context,
    selectedArchive: androidx.compose.runtime.MutableState<LogFileInfo?>,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    archiveContent: androidx.compose.runtime.MutableState<String>,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        archiveDialogContent(archive, context, selectedArchive, isLoading, archiveContent)
    }
}

@Composable
private fun archiveDialogContent(
    archive: LogFileInfo,
    context: Context,
    selectedArchive: androidx.compose.runtime.MutableState<LogFileInfo?>,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    archiveContent: androidx.compose.runtime.MutableState<String>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clearing selectedArchive removes the Dialog from LogViewerScreen's composition,
            // which closes it.
            IconButton(onClick = { selectedArchive.value = null }) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
            Text(
                formatArchiveTime(archive.fileName, archive.lastModified),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = {
                // Share the loaded archive text once it is available
                if (!isLoading.value && archiveContent.value.isNotEmpty()) {
                    // Plain-text ACTION_SEND carrying the whole archive as EXTRA_TEXT, wrapped in
                    // a system chooser with no title.
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, archiveContent.value)
                    }
                    context.startActivity(Intent.createChooser(intent, null))
                }
            }) {
                Icon(Icons.Default.Share, contentDescription = null)
            }
        }
        HorizontalDivider()
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)) {
            // isLoading is checked first so that empty or leftover content is not shown as "empty"
            // while a read is still running; only a finished, empty read reaches the empty text.
            when {
                isLoading.value ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                archiveContent.value.isEmpty() ->
                    Text("归档内容为空", style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.align(Alignment.Center))
                else -> Surface(
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
                ) {
                    archiveContentText(archiveContent)
                }
            }
        }
    }
}

@Composable
private fun archiveContentText(archiveContent: androidx.compose.runtime.MutableState<String>) {
    Text(
        text = archiveContent.value,
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 11.sp,
        fontFamily = FontFamily.Monospace,
    )
}

/**
 * Display time for an archive: the timestamp embedded in the file name if there is one, otherwise
 * lastModified. Any failure along the way falls back to formatTimestamp.
 */
fun formatArchiveTime(fileName: String, timestamp: Long): String {
    return try {
        // Looks for app_ followed by eight digits, an underscore and six digits, for example
        // app_YYYYMMDD_HHMMSS. find() matches anywhere in the name, so prefixes and extensions
        // around it are ignored.
        val pattern = Pattern.compile("app_(\\d{8}_\\d{6})")
        val matcher = pattern.matcher(fileName)
        if (matcher.find()) {
            val raw = matcher.group(1)!!
            // Parsed with the default lenient SimpleDateFormat in the default time zone, so
            // out-of-range fields roll over instead of failing; text that does not parse throws
            // and is caught below.
            val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).parse(raw)
            // A null parse result goes to formatTimestamp through the elvis return, and so does a
            // name with no match.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date ?: return formatTimestamp(timestamp))
        } else {
            formatTimestamp(timestamp)
        }
    } catch (_: Exception) {
        // Any exception, from parsing or from the regex group, ends in the same lastModified-based
        // text.
        formatTimestamp(timestamp)
    }
}

fun formatTimestamp(timestamp: Long): String {
    // Epoch milliseconds formatted with second precision in the device's default time zone.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timestamp))
}

@Composable
fun LogViewerScreen(
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // LogViewModel is a plain instance kept by remember, so it lives as long as this composition
    // and is not shared with other screens.
    val logViewModel = remember { LogViewModel() }
    val listState = rememberLazyListState()

    // All holders use remember, not rememberSaveable, so filter, search text and dialog flags
    // start over whenever this composable leaves and re-enters the composition.
    val logEntries = remember { mutableStateOf<List<LogEntry>>(emptyList()) }
    val selectedLevel = remember { mutableStateOf<LogLevel?>(null) }
    val searchText = remember { mutableStateOf("") }
    val isExporting = remember { mutableStateOf(false) }
    val showClearDialog = remember { mutableStateOf(false) }
    val showHistoryDialog = remember { mutableStateOf(false) }

    // Archive state: the list for the sheet, its loading flag, the archive chosen for the dialog,
    // that archive's text and the flag that decides whether the dialog shows a spinner.
    val archives = remember { mutableStateOf<List<LogFileInfo>>(emptyList()) }
    val isLoadingArchives = remember { mutableStateOf(false) }
    val selectedArchive = remember { mutableStateOf<LogFileInfo?>(null) }
    val archiveContent = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }

    // Keyed on the selected level, so the effect is cancelled and restarted on each chip change;
    // load gets the searchText holder itself plus a lambda that reads the current level when
    // called.
    LaunchedEffect(selectedLevel.value) {
        logViewModel.load(searchText, logEntries) {
            selectedLevel.value
        }
    }

    // The top bar and body get the same holders, so button and chip actions in one show up in the
    // other on recomposition.
    Scaffold(
        topBar = {
            topBarContent(
                onBack, coroutineScope, logViewModel, context, isLoadingArchives, archives,
                showHistoryDialog, isExporting, selectedLevel, searchText, showClearDialog,
            )
        },
    ) { values ->
            buildLogContent(logEntries, selectedLevel, listState, searchText, values)}

    // 清除确认
    if (showClearDialog.value) {
        // Shown while showClearDialog is true; dismissing it by tapping outside behaves like
        // cancel.
        AlertDialog(
            onDismissRequest = { showClearDialog.value = false },
            title = { Text("清除日志") },
            text = { Text("确定要清除所有调试日志吗？此操作不可撤销。") },
            confirmButton = { dialogConfirmButton(logViewModel, context, showClearDialog, logEntries) },
            dismissButton = { dialogCancelButton(showClearDialog) },
        )
    }

    // 历史启动日志 BottomSheet
    if (showHistoryDialog.value) {
        // History sheet shown while showHistoryDialog is true; the sheet state is remembered only
        // while the sheet is in the composition, so each opening starts fresh.
        ModalBottomSheet(
            onDismissRequest = { showHistoryDialog.value = false },
            sheetState = rememberModalBottomSheetState(),
        ) {
            historyLogSection(coroutineScope, logViewModel, archives, selectedArchive, archiveContent, isLoading, showHistoryDialog)
        }
    }

    // 归档详情 Dialog
    selectedArchive.value?.let { currentArchive ->
        Dialog(
            onDismissRequest = { selectedArchive.value = null },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Present only while selectedArchive is non-null; usePlatformDefaultWidth = false lets
            // the surface fill the screen instead of the platform's default dialog width.
            archiveDialogSurface(currentArchive, context, selectedArchive, isLoading, archiveContent)
        }
    }
}
