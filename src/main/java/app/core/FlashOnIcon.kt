/*
 * Builds a 24 by 24 black-filled flash vector on the first call and hands back that same
 * ImageVector on every later call.
 */
package app.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

object FlashOnIcon {
    private var _flashOn: ImageVector? = null

    fun getFlashOn(): ImageVector {
        // After the first call the cached vector is returned, so the path is built only once.
        if (_flashOn != null) return _flashOn!!
        _flashOn = ImageVector.Builder(
            name = "Outlined.FlashOn",
            defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            addPath(pathData = PathBuilder().apply {
                // The outline starts at (7,2), runs down to (7,13), right to (10,13), down to
                // (10,22), diagonally to (17,10), left to (13,10) and up to (16,2), then closes
                // back to the start.
                moveTo(7.0f, 2.0f)
                verticalLineToRelative(11.0f)
                horizontalLineToRelative(3.0f)
                verticalLineToRelative(9.0f)
                lineToRelative(7.0f, -12.0f)
                horizontalLineToRelative(-4.0f)
                lineToRelative(3.0f, -8.0f)
                close()
            }.nodes, fill = SolidColor(Color.Black),
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f)
        }.build()
        return _flashOn!!
    }
}
