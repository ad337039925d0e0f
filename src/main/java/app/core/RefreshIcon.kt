/*
 * Builds a black 24 dp refresh-arrow vector icon the first time it is read, then keeps it, so that
 * get() and refreshIcon return the same ImageVector on later reads.
 */
package app.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

internal object RefreshIcon {
    /**
     * Holds null until the first read of refreshIcon. After that it holds the built vector, and
     * later reads return that same instance.
     */
    private var cachedIcon: ImageVector? = null

    fun get(): ImageVector = refreshIcon

    val refreshIcon: ImageVector
        get() {
            val existing = cachedIcon
            if (existing != null) {
                return existing
            }

            // The path is filled solid black at full alpha and has no stroke, so the stroke
            // settings below have no visible effect. The 24f viewport maps one-to-one onto the 24
            // dp default size.
            val built = ImageVector.Builder(
                name = "Outlined.Refresh",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).addPath(
                pathData = addPathNodes(
                    "M17.65 6.35C16.2 4.9 14.21 4 12 4c-4.42 0-7.99 3.58-7.99 8s3.57 8 7.99 8" +
                        "c3.73 0 6.84-2.55 7.73-6h-2.08c-0.82 2.33-3.04 4-5.65 4-3.31 0-6-2.69-6-6" +
                        "s2.69-6 6-6c1.66 0 3.14 0.69 4.22 1.78L13 11h7V4l-2.35 2.35z",
                ),
                pathFillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
            ).build()

            // The vector is stored before it is returned so that later reads skip the builder.
            cachedIcon = built
            return built
        }
}
