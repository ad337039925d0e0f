/*
 * Shows an update prompt with a scrollable markdown message and three stacked actions: download,
 * ignore this version, or skip this time. The caller decides what each callback does.
 */
package com.obnotra.ui.updateprompt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import com.obnotra.ui.components.MarkdownText

/**
 * 更新提示：立即下载（在浏览器打开下载地址）、永久忽略此版本、仅跳过本次。
 * No parameter has a default: ComposeDelegate.java calls this from Java.
 */
@Composable
fun UpdatePromptDialog(
    title: String,
    message: String,
    downloadUrl: String,
    onDownload: () -> Unit,
    onIgnoreVersion: () -> Unit,
    onDismiss: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The scroll keeps a long changelog inside the dialog.
                MarkdownText(message)
            }
        },
        confirmButton = {
            Column(horizontalAlignment = Alignment.End) {
                // Opens the download URL first, then calls onDownload; the dialog does not close
                // itself.
                Button(onClick = {
                    uriHandler.openUri(downloadUrl)
                    onDownload()
                }) {
                    Text("立即下载", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                }
                // Tapping outside also calls onDismiss, so it acts like 仅跳过本次, not like ignoring
                // the version.
                TextButton(onClick = onIgnoreVersion) {
                    Text("永久忽略此版本", style = MaterialTheme.typography.titleMedium)
                }
                TextButton(onClick = onDismiss) {
                    Text("仅跳过本次", style = MaterialTheme.typography.titleMedium)
                }
            }
        },
    )
}
