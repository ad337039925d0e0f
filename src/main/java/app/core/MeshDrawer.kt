/*
 * Draws a faint vertical gradient, then layered radial glows that alternate primary and accent
 * colors and fade to transparent.
 */
package app.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 网格渐变背景：浅色底上叠加 [layers] 个主色/次色的柔和光斑。
 */
class MeshDrawer(private val layers: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        drawRect(Brush.verticalGradient(listOf(AppColors.Primary.copy(alpha = 0.10f), AppColors.Accent.copy(alpha = 0.06f))))
        for (i in 0 until layers) {
            val color = if (i % 2 == 0) AppColors.Primary else AppColors.Accent
            // With 3 layers the centers sit at (0.2w, h/4), (0.8w, h/2) and (0.2w, 3h/4).
            val center = Offset(size.width * (0.2f + 0.6f * (i % 2)), size.height * (i + 1) / (layers + 1))
            // Each glow's radius is 0.6 of the shorter side.
            val radius = size.minDimension * 0.6f
            drawCircle(Brush.radialGradient(listOf(color.copy(alpha = 0.18f), color.copy(alpha = 0f)), center, radius), radius, center)
        }
    }
}
