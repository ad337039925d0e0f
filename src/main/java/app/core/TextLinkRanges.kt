/*
 * Sizes and places a link's box from the text layout. With no layout yet, or a link starting at or
 * past the last line's end, the box is zero-sized at the origin. Otherwise the rounded bounds of
 * the link's path give its size, and their top-left gives its position.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.core

import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.roundToIntRect

/** TextLinkScope's measure policy for one link: the link's bounds in the laid-out text, cut at the last visible line. */
object TextLinkRanges {
    @JvmStatic
    fun measure(scope: TextLinkScope, range: AnnotatedString.Range<*>, measureScope: TextRangeLayoutMeasureScope): TextRangeLayoutMeasureResult {
        val layout = scope.textLayoutResult ?: return measureScope.layout(0, 0) { IntOffset.Zero }
        // The last line's end bounds every measured range: a link at 40..60 in text ending at 50
        // is measured over 40..50 only.
        val lastOffset = layout.getLineEnd(layout.lineCount - 1)
        if (range.start >= lastOffset) return measureScope.layout(0, 0) { IntOffset.Zero }
        val bounds = layout.getPathForRange(range.start, minOf(range.end, lastOffset)).getBounds().roundToIntRect()
        return measureScope.layout(bounds.width, bounds.height) { bounds.topLeft }
    }
}
