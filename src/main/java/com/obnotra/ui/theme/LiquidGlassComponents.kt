/*
 * Provides glass-style building blocks: a card, a box, a full-size mesh background and a modifier
 * that stacks shadow, clip, fill and border on one rounded shape. The card and box wrap their
 * content in a plain Surface or Box. The background paints through a remembered drawer object.
 */
package com.obnotra.ui.theme

import app.core.AppColors
import app.core.MeshDrawer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LiquidCard(modifier: Modifier = Modifier, shape: Shape = RoundedCornerShape(16.dp), color: Color = Color.White.copy(alpha = 0.55f), content: @Composable () -> Unit,) {
    Surface(
        modifier = modifier,
        shape = shape,
        // An unspecified color falls back to the default card color
        color = if (color != Color.Unspecified) color else AppColors.CardBackground
    ) {
        content()
    }
}

@Composable
fun LiquidGlassBox(modifier: Modifier = Modifier, color: Color? = null, content: @Composable () -> Unit,) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        content()
    }
}

@Composable
fun MeshBackground(modifier: Modifier = Modifier) {
    // Remembered without keys, so the same drawer instance serves every recomposition of this
    // background.
    Box(modifier = modifier.fillMaxSize().drawBehind(remember { MeshDrawer(2) }))
}

/**
 * Modifier order matters here. The shadow comes before the clip so it is not cut off, and the
 * border comes last so it is drawn over the background.
 */
fun Modifier.glassModifier(color: Color, borderColor: Color, cornerRadius: Dp, elevation: Dp): Modifier {
    val shape = RoundedCornerShape(cornerRadius)
    return this.shadow(elevation, shape).clip(shape).background(color, shape).border(1.dp, borderColor, shape)
}
