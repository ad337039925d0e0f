package app.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Compose Color operations on a packed color long, for Java callers (Color is a value class). */
object ComposeColors {
    @JvmStatic
    fun argb(color: Long): Int = Color(color.toULong()).toArgb()

    @JvmStatic
    fun text(color: Long): String = Color(color.toULong()).toString()
}
