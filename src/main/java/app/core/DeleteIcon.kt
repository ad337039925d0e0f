/*
 * Builds a 24 by 24 outlined trash-can icon as one black-filled vector path and caches it in a
 * file-level variable, so later reads of deleteIcon reuse the built instance.
 */
package app.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// 首次访问时构建，之后复用缓存
private var _deleteIcon: ImageVector? = null

/**
 * When the cache is null, the getter builds the vector and stores it through also before returning
 * it; otherwise it returns the cached value.
 */
val deleteIcon: ImageVector
    get() = _deleteIcon ?: ImageVector.Builder(
        name = "Outlined.Delete",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    ).path(
        pathFillType = DefaultFillType,
        name = "",
        fill = SolidColor(Color.Black),
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 1f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Bevel,
        strokeLineMiter = 1f
    ) {
        // Inner rectangle from (16,9) down to (16,19), left to (8,19), up to (8,9) and back. It
        // winds opposite to the outer body outline, so under the default nonzero fill it stays
        // empty and the can looks hollow.
        moveTo(16f, 9f)
        verticalLineToRelative(10f)
        horizontalLineTo(8f)
        verticalLineTo(9f)
        horizontalLineToRelative(8f)
        // Lid with handle: from (16,9) the relative move lands at (14.5,3), then traces (9.5,3),
        // (8.5,4), (5,4), (5,6), (19,6), (19,4), (15.5,4) and back to (14.5,3).
        moveToRelative(-1.5f, -6f)
        horizontalLineToRelative(-5f)
        lineToRelative(-1f, 1f)
        horizontalLineTo(5f)
        verticalLineToRelative(2f)
        horizontalLineToRelative(14f)
        verticalLineTo(4f)
        horizontalLineToRelative(-3.5f)
        lineToRelative(-1f, -1f)
        close()
        // Outer body from (18,7) across to (6,7), down to (6,19), rounded into (8,21), along to
        // (16,21) and rounded up to (18,19).
        moveTo(18f, 7f)
        horizontalLineTo(6f)
        verticalLineToRelative(12f)
        curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
        horizontalLineToRelative(8f)
        curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
        verticalLineTo(7f)
        close()
    }.build().also { _deleteIcon = it }
