package app.core

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import androidx.compose.animation.core.AnimationKt
import androidx.compose.animation.core.AnimationVector
import androidx.compose.foundation.AndroidExternalSurface_androidKt
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableKt
import androidx.compose.foundation.text.BasicSecureTextFieldKt
import androidx.compose.foundation.text.BasicSecureTextField_androidKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.layout.RulerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedStringKt
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

/**
 * A single function object whose behaviour is fixed by label; each label sends p0 to a different
 * target, cast to the type that target accepts.
 */
class ComposeSwitchLambda(
    val label: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        // A wrongly typed argument fails at the cast. Labels outside 0 to 28 fall through to the
        // else branch.
        when (label) {
            0 -> {
                val scope = p0 as DrawScope
                val borderColor = ThemeAccent.copy(alpha = 0.35f)
                with(scope) {
                    drawRoundRect(
                        color = borderColor,
                        cornerRadius = CornerRadius(40.0f.dp.toPx(), 40.0f.dp.toPx()),
                        style = Stroke(
                            width = 1.5f.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(10.0f, 8.0f), 0.0f
                            )
                        )
                    )
                }
            }

            1 -> {
                val scope = p0 as DrawScope
                with(scope) {
                    // Runs corner to corner, from the top-left to the bottom-right of the draw
                    // area.
                    val linearGradient = Brush.linearGradient(
                        colors = listOf(ThemeGradientStart, ThemeGradientEnd),
                        start = Offset(0.0f, 0.0f),
                        end = Offset(size.width, size.height)
                    )
                    drawRect(brush = linearGradient)
                    // Drawn after the base gradient so the white highlight sits on top. It fades
                    // out by half height, leaving the lower half plain.
                    val verticalGradient = Brush.verticalGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.5f),
                            Color.Transparent
                        ),
                        startY = 0.0f,
                        endY = size.height * 0.5f
                    )
                    drawRect(brush = verticalGradient)
                }
            }

            2 -> return AccessibilityServiceStateProvider_androidKt.c(p0 as AccessibilityServiceListener)
            3 -> return AccessibilityUtilKt.c(p0 as SemanticsPropertyReceiver)
            4 -> return AccessibilityUtilKt.a(p0 as SemanticsPropertyReceiver)
            5 -> return AnchoredDraggableDefaults.a(p0 as Float)
            6 -> return AnchoredDraggableKt.c(p0)
            7 -> return AnchoredDraggableKt.e(p0)
            8 -> return AnchoredDraggableKt.b(p0 as PointerType)
            9 -> return AnchoredDraggableKt.a(p0 as Int)
            10 -> return AnchoredDraggableState.b(p0)
            11 -> return androidx.compose.foundation.gestures.AnchoredDraggableState.c(p0)
            12 -> return AnchoredDraggableState.d(p0)
            13 -> return androidx.compose.foundation.gestures.AnchoredDraggableState.b(p0)
            14 -> return androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.f(p0)
            15 -> return androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.e(p0)
            16 -> return androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.c(p0)
            17 -> return AndroidExternalSurface_androidKt.f(p0 as SurfaceView)
            18 -> return AndroidExternalSurface_androidKt.c(p0 as Context)
            19 -> return AndroidExternalSurface_androidKt.a(p0 as TextureView)
            20 -> return AnimationKt.b(p0 as AnimationVector)
            21 -> return AnimationKt.a(p0 as AnimationVector)
            22 -> return AnnotatedStringKt.e(p0 as AnnotatedString.Annotation)
            23 -> return AppBarKt.E(p0 as SemanticsPropertyReceiver)
            24 -> return AppBarKt.v(p0 as SemanticsPropertyReceiver)
            25 -> return AsyncImagePainter.a(p0 as AsyncImagePainter.State)
            26 -> return BadgeKt.e(p0 as RulerScope)
            27 -> return BasicSecureTextFieldKt.b(p0 as SemanticsPropertyReceiver)
            28 -> return BasicSecureTextField_androidKt.b(p0 as Context)
            else -> return BasicTextFieldKt.t(p0 as TextLayoutResult)
        }
        // Only the two drawing branches reach this point. Every other label returns its target's
        // result.
        return Unit
    }
}
