/*
 * Draw and semantics bodies for the text cursor handle. drawCursorHandle builds a handle image
 * sized from the draw area and paints it over the content. cursorHandleSemantics publishes the
 * handle's position as SelectionHandleInfo.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.core

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// HistoryRecordDeleter's selectors 0 and 1: the foundation cursor-handle lambdas it runs
// (drawCursorHandle's drawWithCache block and TextFieldCursorHandle's semantics block).
fun drawCursorHandle(color: Long, scope: CacheDrawScope): DrawResult {
    // The radius is half the width, so a draw area 48 px wide gives a 24 px radius image.
    val radius = scope.size.width / 2f
    val handleImage = scope.createHandleImage(radius)
    val colorFilter = ColorFilter.tint(Color(color.toULong()))
    // The image and the tint filter are built once outside this block and reused on each draw.
    return scope.onDrawWithContent {
        drawContent()
        // The content draws first, so the handle sits on top of it. The image is shifted right by
        // the radius, then rotated 45 degrees about the shifted origin.
        translate(left = radius) {
            rotate(degrees = 45f, pivot = Offset.Zero) { drawImage(handleImage, colorFilter = colorFilter) }
        }
    }
}

fun cursorHandleSemantics(position: Long, receiver: SemanticsPropertyReceiver): Any {
    // position is a packed Offset. The cursor handle is anchored in the middle and is always
    // marked visible.
    receiver[SelectionHandleInfoKey] = SelectionHandleInfo(Handle.Cursor, Offset(position), SelectionHandleAnchor.Middle, true)
    return Unit
}
