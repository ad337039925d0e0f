/*
 * Shows a Markdown string in Compose by hosting a platform TextView and having Markwon parse the
 * text and set it, styled, into that view. The view is built once, and each update reapplies the
 * content color, the sp font size and the markdown.
 */
package com.obnotra.ui.components

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import io.noties.markwon.Markwon

@Composable
fun MarkdownText(markdown: String, modifier: Modifier = Modifier, style: TextStyle = MaterialTheme.typography.bodyMedium) {
    val context = LocalContext.current
    val color = LocalContentColor.current
    // remember keeps one Markwon instance across recompositions, built from the first context
    // seen.
    val markwon = remember { Markwon.create(context) }

    // update runs after factory and again on recomposition, so the markdown is set only there.
    androidx.compose.ui.viewinterop.AndroidView(
        factory = {
            TextView(it).apply {
                setTextColor(color.toArgb())
                // Only sp sizes are applied; em or unspecified sizes leave the TextView's default
                // size.
                if (style.fontSize.isSp) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
                }
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        update = {
            it.setTextColor(color.toArgb())
            if (style.fontSize.isSp) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
            }
            markwon.setMarkdown(it, markdown)
        }
    )

}
