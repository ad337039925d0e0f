package com.obnotra.ui.announcement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obnotra.net.config.Announcement
import com.obnotra.ui.components.MarkdownText

/**
 * 公告对话框：标题、发布时间、正文（Markdown）。
 */
@Composable
fun AnnouncementDialog(
    announcement: Announcement,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = onConfirm,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(announcement.title, fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                if (announcement.publishTime.isNotBlank()) {
                    Text(announcement.publishTime, style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(8.dp))
                }
                MarkdownText(announcement.content)
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("知道了") }
        },
    )
}
