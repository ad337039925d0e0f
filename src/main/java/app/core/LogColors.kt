/*
 * Opaque colors, one per log level, each a 0xAARRGGBB literal with alpha FF.
 */
package app.core

import androidx.compose.ui.graphics.Color

/** 日志级别对应的颜色。 */
object LogColors {
    val verbose = Color(0xFF94A3B8)
    val debug = Color(0xFF3B82F6)
    val info = Color(0xFF10B981)
    val warn = Color(0xFFF59E0B)
    val error = Color(0xFFF43F5E)
}
