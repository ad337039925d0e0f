/*
 * Builds a 24-by-24 downward chevron ImageVector on first access and returns the stored instance
 * afterwards. Both get() and the keyboardArrowDown getter read through one private field that
 * starts empty and is filled after the first build.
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

/**
 * 缓存的 Compose 矢量图标
 */
object DropdownIcons {
    /**
     * Stays null until the getter first builds the icon.
     */
    private var cachedIcon: ImageVector? = null

    fun get(): ImageVector = keyboardArrowDown

    val keyboardArrowDown: ImageVector
        get() {
            // Returns the stored icon when there is one, so the path is not rebuilt.
            cachedIcon?.let { return it }
            val builder = ImageVector.Builder(
                name = "Outlined.KeyboardArrowDown",
                defaultWidth = Dp(24.0f),
                defaultHeight = Dp(24.0f),
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            )
            // Traced points: start (7.41, 8.59), down to the tip (12, 13.17), up to (16.59, 8.59),
            // across to (18, 10), then relative steps to (12, 16), (6, 10) and back to (7.41,
            // 8.59), giving a closed chevron band.
            val path = PathBuilder().apply {
                moveTo(7.41f, 8.59f)
                lineTo(12.0f, 13.17f)
                lineToRelative(4.59f, -4.58f)
                lineTo(18.0f, 10.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(-6.0f, -6.0f)
                lineToRelative(1.41f, -1.41f)
                close()
            }
            // The shape is filled solid black with no stroke, so the stroke settings have no
            // visible effect.
            val icon = builder.addPath(
                pathData = path.nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
            ).build()
            // The icon is stored before it is returned, so the next access takes the early return
            // above.
            cachedIcon = icon
            return icon
        }
}
