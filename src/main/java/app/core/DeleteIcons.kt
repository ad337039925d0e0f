/*
 * Builds a 24 by 24 vector icon from two closed shapes: a body with rounded bottom corners and a
 * lid strip with a raised tab. The first getDeleteIcon call builds and stores it, and later calls
 * return the same instance.
 */
package app.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

object DeleteIcons {
    private var deleteIcon: ImageVector? = null

    fun getDeleteIcon(): ImageVector {
        val cached = deleteIcon
        if (cached != null) return cached
        // The viewport is 24 units on a 24 dp size, so one path unit is one dp.
        val builder = ImageVector.Builder("Filled.Delete", Dp(24f), Dp(24f), 24f, 24f, autoMirror = false)
        val pathBuilder = PathBuilder()
        // Body: x runs from 6 to 18, the top edge is at y 7, and the bottom at y 21 has corners of
        // radius 2.
        pathBuilder.moveTo(6.0f, 19.0f)
        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        pathBuilder.horizontalLineToRelative(8.0f)
        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        pathBuilder.verticalLineTo(7.0f)
        pathBuilder.horizontalLineTo(6.0f)
        pathBuilder.verticalLineToRelative(12.0f)
        pathBuilder.close()
        // Lid: x runs from 5 to 19 between y 4 and 6, with a tab between x 8.5 and 15.5 that rises
        // to y 3.
        pathBuilder.moveTo(19.0f, 4.0f)
        pathBuilder.horizontalLineToRelative(-3.5f)
        pathBuilder.lineToRelative(-1.0f, -1.0f)
        pathBuilder.horizontalLineToRelative(-5.0f)
        pathBuilder.lineToRelative(-1.0f, 1.0f)
        pathBuilder.horizontalLineTo(5.0f)
        pathBuilder.verticalLineToRelative(2.0f)
        pathBuilder.horizontalLineToRelative(14.0f)
        pathBuilder.verticalLineTo(4.0f)
        pathBuilder.close()
        // With no stroke brush, only the black fill at full alpha is drawn, so the cap, join and
        // width arguments have no visible effect.
        val vector = builder.addPath(pathBuilder.nodes, DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f, StrokeCap.Butt, StrokeJoin.Bevel, 1.0f).build()
        deleteIcon = vector
        return vector
    }
}
