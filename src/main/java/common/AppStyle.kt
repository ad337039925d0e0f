/*
 * Shared style values: an info icon getter, a card corner radius, a pill shape and two shadow
 * elevations.
 */
package common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** 应用图标 */
object AppIcons {
    @Composable
    fun disclaimer(): ImageVector = Icons.Outlined.Info
}

/** 应用形状 */
object AppShapes {
    val CardRadius = 16.dp
    /**
     * Fifty percent corners make the ends fully round at any height.
     */
    val Pill = RoundedCornerShape(50)
}

/** 玻璃按钮的阴影高度 */
object GlassShadow {
    val ActionButton = 6.dp
    val BackButton = 2.dp
}
