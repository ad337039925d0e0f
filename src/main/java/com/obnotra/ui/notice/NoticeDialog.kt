/*
 * Shows a blocking notice dialog that the user can accept only after a ten-second countdown has
 * run out and the notice text has been scrolled to its end. A constant text is parsed once into
 * titled sections, which are laid out in a scrollable column. The countdown state and the scroll
 * state together decide whether the confirm button is enabled and what its label says. The dialog
 * never closes itself, so the caller must remove it from composition in onCancel or onConfirm.
 */
package com.obnotra.ui.notice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.core.NoticeSection
import kotlinx.coroutines.delay

/**
 * Escaped notice text parsed by NoticeDialog: blank lines separate sections, and within a section
 * the first line becomes the heading and the rest becomes the body.
 */
private const val NoticeText = "\u4e00\u3001\u7528\u9014\u8bf4\u660e\n\u597d\u6709\u8bc4\u662f\u4e00\u6b3e\u8f85\u52a9\u751f\u6210\u8d2d\u7269\u8bc4\u4ef7\u6587\u5b57\u7684\u5de5\u5177\u3002\u4f60\u53ea\u9700\u5728\u5546\u54c1\u8bc4\u4ef7\u9875\u9762\u622a\u56fe\uff0c\u8f6f\u4ef6\u8c03\u7528\u4f60\u914d\u7f6e\u7684\u56fd\u4ea7 AI \u6a21\u578b\u8bc6\u522b\u5546\u54c1\u4fe1\u606f\u5e76\u751f\u6210\u8bc4\u4ef7\u6587\u5b57\uff0c\u590d\u5236\u540e\u7c98\u8d34\u5230\u8bc4\u4ef7\u8f93\u5165\u6846\u5373\u53ef\u3002\u8f6f\u4ef6\u4ec5\u5e2e\u52a9\u4f60\u7ec4\u7ec7\u6587\u5b57\uff0c\u4e0d\u66ff\u4ee3\u4f60\u505a\u51fa\u8bc4\u4ef7\u5224\u65ad\uff0c\u4e0d\u81ea\u52a8\u63d0\u4ea4\u8bc4\u4ef7\u3002\n\n\u4e8c\u3001\u9002\u7528\u4eba\u7fa4\n\u9002\u5408\u7ecf\u5e38\u7f51\u8d2d\u4f46\u4e0d\u64c5\u957f\u5199\u8bc4\u4ef7\u7684\u7528\u6237\uff0c\u4ee5\u53ca\u5e0c\u671b\u8282\u7701\u8bc4\u4ef7\u601d\u8003\u65f6\u95f4\u7684\u7528\u6237\u3002\u8f6f\u4ef6\u4ec5\u9650\u4e2a\u4eba\u65e5\u5e38\u4f7f\u7528\uff0c\u4e0d\u9002\u7528\u4e8e\u4efb\u4f55\u5f62\u5f0f\u7684\u5546\u4e1a\u5237\u5355\u3001\u6279\u91cf\u8bc4\u4ef7\u6216\u4ee3\u8fd0\u8425\u573a\u666f\u3002\n\n\u4e09\u3001\u5408\u89c4\u8981\u6c42\n- \u7981\u6b62\u7528\u4e8e\u865a\u5047\u8bc4\u4ef7\u3001\u5237\u5355\u3001\u5237\u597d\u8bc4\u7b49\u8fdd\u53cd\u7535\u5546\u5e73\u53f0\u89c4\u5219\u7684\u884c\u4e3a\n- \u7981\u6b62\u7528\u4e8e\u7f16\u9020\u4e0e\u5546\u54c1\u5b9e\u9645\u60c5\u51b5\u4e25\u91cd\u4e0d\u7b26\u7684\u8bc4\u4ef7\u5185\u5bb9\n- \u4f7f\u7528\u672c\u8f6f\u4ef6\u751f\u6210\u7684\u8bc4\u4ef7\u5185\u5bb9\u5e94\u57fa\u4e8e\u4f60\u5bf9\u5546\u54c1\u7684\u771f\u5b9e\u4f7f\u7528\u4f53\u9a8c\n- \u8bf7\u9075\u5b88\u6240\u5728\u56fd\u5bb6/\u5730\u533a\u6cd5\u5f8b\u6cd5\u89c4\u4e0e\u7535\u5546\u5e73\u53f0\u89c4\u5219\n- \u8f6f\u4ef6\u4f9d\u8d56 AI \u6a21\u578b\u751f\u6210\u5185\u5bb9\uff0cAI \u53ef\u80fd\u5076\u53d1\u9519\u8bef\u6216\u4e0d\u5f53\u8868\u8ff0\uff0c\u4f7f\u7528\u8005\u9700\u81ea\u884c\u5ba1\u9605\u540e\u518d\u53d1\u5e03\n\n\u56db\u3001\u6570\u636e\u8bf4\u660e\n- \u8f6f\u4ef6\u4e0d\u6536\u96c6\u4efb\u4f55\u4e2a\u4eba\u4fe1\u606f\uff0c\u4e0d\u5411\u9879\u76ee\u65b9\u670d\u52a1\u5668\u4f20\u8f93\u6570\u636e\n- \u622a\u56fe\u4e0e\u8bc6\u522b\u5185\u5bb9\u4ec5\u5728\u672c\u5730\u5904\u7406\uff0cAI \u8c03\u7528\u76f4\u63a5\u53d1\u9001\u5230\u4f60\u81ea\u5df1\u914d\u7f6e\u7684 AI \u670d\u52a1\u5546\n- \u8f6f\u4ef6\u4e0d\u6536\u96c6\u5d29\u6e83\u65e5\u5fd7\uff0c\u8c03\u7528\u65e5\u5fd7\u7ecf\u533f\u540d\u5316\u5904\u7406\n\n\u4e94\u3001\u8d23\u4efb\u58f0\u660e\n\u672c\u5e94\u7528\u4ec5\u4f9b\u5b66\u4e60\u4ea4\u6d41\u4f7f\u7528\u3002\u56e0\u4f7f\u7528\u672c\u5e94\u7528\u4ea7\u751f\u7684\u4efb\u4f55\u6cd5\u5f8b\u8d23\u4efb\u4e0e\u7ea0\u7eb7\uff0c\u7531\u4f7f\u7528\u8005\u81ea\u884c\u627f\u62c5\uff0c\u9879\u76ee\u65b9\u4e0d\u627f\u62c5\u4efb\u4f55\u8fde\u5e26\u8d23\u4efb\u3002\u8bf7\u52ff\u5c06\u672c\u5e94\u7528\u7528\u4e8e\u8fdd\u53cd\u6cd5\u5f8b\u6cd5\u89c4\u4e0e\u7535\u5546\u5e73\u53f0\u89c4\u5219\u7684\u884c\u4e3a\u3002"

/**
 * "使用须知"对话框：倒计时结束且内容滑到底部后才可确认。
 */
@Composable
fun NoticeDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {

    // Remaining wait in seconds, starting at 10. It is remembered per composition, so the dialog
    // restarts at 10 each time it re-enters composition.
    val waitSecond = remember { mutableIntStateOf(10) }
    // Keyed on Unit, so one countdown coroutine starts when the dialog enters composition and is
    // cancelled when it leaves. It ticks roughly once per second, 10, 9, … 0, and the loop ends
    // once the value reaches zero.
    LaunchedEffect(Unit) {
        while (waitSecond.intValue > 0) {
            delay(1000)
            waitSecond.intValue--
        }
    }

    // Shared by the scrollable section column below and by reachEnd, so the button state follows
    // the user's real scroll position.
    val scrollState = rememberScrollState()
    // True when the scroll offset is at its maximum. If the sections fit without scrolling,
    // maxValue is 0 and this is true at once. derivedStateOf triggers recomposition only when the
    // boolean flips, not on every scroll pixel. Scrolling back up turns it false again.
    val reachEnd = remember { derivedStateOf { scrollState.value >= scrollState.maxValue } }
    // Recomputed on every recomposition, so confirm stays enabled only while both conditions hold
    // at the same moment.
    val canConfirm = waitSecond.intValue == 0 && reachEnd.value
    // The countdown branch comes first, so with 4 seconds left the label shows "(4s)" even if the
    // user is already at the bottom. The scroll hint appears only after the wait reaches zero.
    val label = when {
        waitSecond.intValue != 0 -> "同意并继续 (${waitSecond.intValue}s)"
        !reachEnd.value          -> "请滑到底部后再继续"
        else                     -> "同意并继续"
    }

    // 按空行切分为段落，每段首行作为标题，其余为正文
    val sections = remember {
        // Runs once per composition. Empty segments, for example from trailing blank lines, are
        // dropped by returning null from mapNotNull.
        NoticeText.split("\n\n").mapNotNull { seg ->
            val text = seg.trim()
            if (text.isEmpty()) {
                null
            } else {
                // limit = 2 keeps multi-line bodies whole: "A\nb\nc" gives the title "A" and the
                // body "b\nc".
                val parts = text.split("\n", limit = 2)
                // A single-line segment gets an empty title, and the layout below then skips its
                // heading.
                if (parts.size == 2) NoticeSection(parts[0].trim(),
                                                   parts[1].trim())
                else                 NoticeSection("", text)
            }
        }
    }

    // 拦截返回键
    BackHandler(enabled = true) { }

    // With an empty onDismissRequest and both outside-click and back-press dismissal turned off,
    // the dialog offers no way to close itself; leaving it depends entirely on the button
    // callbacks.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Because usePlatformDefaultWidth is false, this full-size box draws its own 60% black
        // scrim and keeps the card 16dp from the screen edges.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)).padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The card grows with its content up to 560dp tall; beyond that height the section
            // list scrolls instead.
            Surface(
                modifier = Modifier.fillMaxWidth().heightIn(max = 560.dp),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 6.dp,
                shadowElevation = 0.dp,
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                    Text(
                        text = "使用须知",
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(12.dp))
                    // weight(1f) gives this column whatever height remains after the title and the
                    // button row. Long text therefore scrolls inside it while the buttons stay
                    // visible, and the same scrollState feeds reachEnd.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(scrollState)
                            .padding(end = 4.dp),
                    ) {
                        // The index is used only to skip the spacer after the last section, so
                        // there is no gap below the final body.
                        sections.forEachIndexed { i, sec ->
                            if (!sec.title.isEmpty()) {
                                Text(sec.title, style = MaterialTheme.typography.titleMedium,
                                     fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
                                Spacer(Modifier.height(4.dp))
                            }
                            Text(sec.body, style = MaterialTheme.typography.bodyMedium,
                                 color = MaterialTheme.colorScheme.onSurfaceVariant)
                            if (i < sections.size - 1) Spacer(Modifier.height(12.dp))
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Cancel has a fixed 96dp width and is always enabled, so the user can
                        // back out before the countdown ends.
                        OutlinedButton(
                            onClick = onCancel,
                            modifier = Modifier.width(96.dp),
                        ) { Text("取消") }
                        // The confirm button fills the rest of the row and is gated by canConfirm.
                        // Its label text explains which condition is still unmet.
                        Button(
                            onClick = onConfirm,
                            modifier = Modifier.weight(1f),
                            enabled = canConfirm,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                            ),
                        ) { Text(label) }
                    }
                }
            }
        }
    }
}
