/*
 * Packs many small callbacks into one function object that picks its behaviour by a fixed index.
 * The callbacks set semantics properties, check argument types, draw progress rings and gradients,
 * set up keyframe timings, and read or clear the history_records table. Each call casts the
 * untyped argument to the type its branch expects, so a wrong type throws ClassCastException. The
 * index is the only state and never changes after construction.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.core

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.obnotra.storage.history.HistoryRecord

/**
 * The index is chosen once by the caller, so each instance always runs the same branch on every
 * invocation.
 */
class UiActionHandler(val index: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Indexes 29 and above all reach the else branch.
        return when (index) {
            // Marks the node as a traversal group so accessibility services treat its children as
            // one unit; index 1 does exactly the same.
            0 -> { (value as SemanticsPropertyReceiver).isTraversalGroup = true; Unit }
            1 -> { (value as SemanticsPropertyReceiver).isTraversalGroup = true; Unit }
            // Branches that only cast return Unit, or true for indexes 7, 10 and 11, and their
            // only effect is a ClassCastException on a wrong type.
            2 -> { value as Offset; Unit }
            3 -> { value as Offset; Unit }
            4 -> { value as Offset; Unit }
            5 -> { value as Offset; Unit }
            6 -> { value as PointerInputChange; Unit }
            7 -> { value as PointerType; true }
            8 -> { value as Offset; Unit }
            9 -> { value as Velocity; Unit }
            10 -> { value as PointerType; true }
            11 -> { value as DrawerValue; true }
            // Halves the input, so 10f gives 5f; a non-Float argument throws.
            12 -> (value as Float) * 0.5f
            // Tells accessibility services to announce the node as a button.
            13 -> { (value as SemanticsPropertyReceiver).role = Role.Button; Unit }
            14 -> {
                // 圆环底色加 120° 的进度弧
                val scope = value as DrawScope
                // Converts 2.5dp to pixels using the scope's density, so a density of 2 gives a
                // 5px stroke.
                val strokeWidth = with(scope) { Dp(2.5f).toPx() }
                val color = AppColors.Primary
                scope.drawCircle(
                    color = color.copy(alpha = 0.2f),
                    style = Stroke(width = strokeWidth)
                )
                // The arc starts at -90°, the 12 o'clock position, and sweeps 120° clockwise, a
                // third of the ring, with rounded ends.
                scope.drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = 120f,
                    useCenter = false,
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                )
                Unit
            }
            15 -> {
                // 对角线渐变背景，上半部分叠加白色高光
                val scope = value as DrawScope
                // The gradient runs from the top-left corner to the bottom-right corner, so it
                // follows the drawing's current size.
                scope.drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(AppColors.Primary, AppColors.Secondary),
                        start = Offset(0f, 0f),
                        end = Offset(scope.size.width, scope.size.height)
                    )
                )
                // Drawn second so it lies over the base gradient, fading from half-opaque white at
                // the top to transparent at half the height.
                scope.drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.White.copy(alpha = 0.5f), Color.Transparent),
                        startY = 0f,
                        endY = scope.size.height * 0.5f
                    )
                )
                Unit
            }
            16 -> {
                // 圆环底色加 90° 的进度弧
                val scope = value as DrawScope
                // Same ring as index 14, but with a thicker 3dp stroke and a slightly fainter base
                // circle.
                val strokeWidth = with(scope) { Dp(3.0f).toPx() }
                val color = AppColors.Primary
                scope.drawCircle(
                    color = color.copy(alpha = 0.18f),
                    style = Stroke(width = strokeWidth)
                )
                // Sweeps 90°, a quarter of the ring, starting from 12 o'clock.
                scope.drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = 90f,
                    useCenter = false,
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                )
                Unit
            }
            17 -> {
                // 水平方向的白色光带
                val scope = value as DrawScope
                // With no start or end given, the gradient spans the full width, so it is
                // brightest at the horizontal centre and clear at both edges.
                scope.drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.7f),
                            Color.Transparent
                        )
                    )
                )
                Unit
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val config = value as KeyframesSpec.KeyframesSpecConfig<Float>
                config.apply {
                    // Over 1200ms the value rises from 0.5 to a peak of 1.0 at 480ms, falls back
                    // to 0.5 at 960ms and holds there to the end, which gives a pause before any
                    // repeat.
                    durationMillis = 1200
                    0.5f at 0 with FastOutSlowInEasing
                    1.0f at 480 with FastOutSlowInEasing
                    0.5f at 960 with FastOutSlowInEasing
                    0.5f at 1200 with FastOutSlowInEasing
                }
                Unit
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val config = value as KeyframesSpec.KeyframesSpecConfig<Float>
                // Same timing as index 18, but without FastOutSlowInEasing on each segment and
                // with a lower floor of 0.4.
                config.apply {
                    durationMillis = 1200
                    0.4f at 0
                    1.0f at 480
                    0.4f at 960
                    0.4f at 1200
                }
                Unit
            }
            // Returns the constant 200 whatever the argument.
            20 -> 200L
            // Returns the argument unchanged.
            21 -> value
            22 -> { value as TypefaceResult.Immutable; Unit }
            23 -> { value as TypefaceResult.Immutable; Unit }
            24 -> { value as TypefaceRequest; Unit }
            // Looks up the global snapshot's write observer and reports the argument to it as
            // written; a null argument throws before any report.
            25 -> { Snapshot.global { Snapshot.current.writeObserver }?.invoke(value!!); Unit }
            26 -> {
                val connection = value as SQLiteConnection
                // Counts the rows in history_records, or returns 0 if the step gives no row.
                val statement = connection.prepare("SELECT COUNT(*) FROM history_records")
                try {
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    // Closing in finally releases the statement even when stepping or reading
                    // fails.
                    statement.close()
                }
            }
            27 -> {
                val connection = value as SQLiteConnection
                // Newest records come first, and records with the same timestamp are ordered by
                // descending id.
                val statement = connection.prepare("SELECT * FROM history_records ORDER BY timestamp DESC, id DESC")
                try {
                    // Column positions are resolved once by name before the loop, so the query
                    // does not depend on column order; a missing column throws.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                    val reviewTypeIndex = getColumnIndexOrThrow(statement, "reviewType")
                    val summaryIndex = getColumnIndexOrThrow(statement, "summary")
                    val contentIndex = getColumnIndexOrThrow(statement, "content")
                    val personaIdIndex = getColumnIndexOrThrow(statement, "personaId")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val errorCategoryIndex = getColumnIndexOrThrow(statement, "errorCategory")
                    val stageInfoIndex = getColumnIndexOrThrow(statement, "stageInfo")
                    val records = ArrayList<HistoryRecord>()
                    // Each step moves to the next row until none remain, so an empty table yields
                    // an empty list.
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val timestamp = statement.getLong(timestampIndex)
                        val reviewType = statement.getText(reviewTypeIndex)
                        val summary = statement.getText(summaryIndex)
                        val content = statement.getText(contentIndex)
                        val personaId = statement.getText(personaIdIndex)
                        val status = statement.getText(statusIndex)
                        val errorCategory = statement.getText(errorCategoryIndex)
                        val stageInfo = statement.getText(stageInfoIndex)
                        records.add(
                            HistoryRecord(
                                id, timestamp, reviewType, summary, content,
                                personaId, status, errorCategory, stageInfo
                            )
                        )
                    }
                    records
                } finally {
                    statement.close()
                }
            }
            28 -> {
                val connection = value as SQLiteConnection
                // Removes every history record; one step runs the delete.
                val statement = connection.prepare("DELETE FROM history_records")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            else -> {
                // Every index not matched above runs the same row count as index 26.
                val connection = value as SQLiteConnection
                val statement = connection.prepare("SELECT COUNT(*) FROM history_records")
                try {
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
        }
    }
}
