/*
 * Holds the shared corner radii and the button shape used across the Compose UI.
 */
package app.core

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * 应用全局尺寸
 */
object AppDimens {
    val RadiusLarge = 20.dp
    val RadiusMedium = 12.dp
    val RadiusSmall = 8.dp
    val ButtonShape: Shape = RoundedCornerShape(10.dp)
}
