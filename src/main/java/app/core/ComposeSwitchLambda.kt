/*
 * Routes one-argument callbacks by the label fixed at construction. Each label selects one branch
 * of invoke, which casts the argument to the type that branch expects and then draws into it,
 * builds an object from it, returns it, or returns a constant. Labels 0 and 1 paint into a
 * DrawScope and then fall through to return Unit; every other branch returns directly. Where a
 * branch casts, a wrong-typed or null argument throws at that cast.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.core

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.AnimationVector
import androidx.compose.material3.BadgeEndRuler
import androidx.compose.material3.BadgeTopRuler
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.ParagraphStyle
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
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

/**
 * label is read on every invoke call, so one instance always runs the same branch.
 */
class ComposeSwitchLambda(
    val label: Int
) : (Any?) -> Any? {

    /**
     * The result type depends on the branch: Unit, Boolean, Float, the cast argument itself, or a
     * newly built object.
     */
    override fun invoke(p0: Any?): Any? {
        when (label) {
            0 -> {
                val scope = p0 as DrawScope
                // Primary colour at 35% opacity is used for the dashed outline.
                val borderColor = AppColors.Primary.copy(alpha = 0.35f)
                with(scope) {
                    // Draws a dashed rounded outline over the whole draw area. Corner radius and
                    // stroke width are converted from dp to pixels. The dash intervals are raw
                    // pixels (10 on, 8 off, phase 0), so the dashes do not scale with density.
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
                    // A diagonal gradient from the top-left corner to the bottom-right corner of
                    // the current size. For a 300×200 area, it runs from (0,0) to (300,200).
                    val linearGradient = Brush.linearGradient(
                        colors = listOf(AppColors.Primary, AppColors.Secondary),
                        start = Offset(0.0f, 0.0f),
                        end = Offset(size.width, size.height)
                    )
                    drawRect(brush = linearGradient)
                    // The white highlight fades to transparent by half the height. For a
                    // 200px-tall area, it is gone at y=100. It is drawn second, so it sits on top
                    // of the diagonal fill.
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

            2 -> return Unit.also { p0 as AccessibilityManager.AccessibilityStateChangeListener }
            3 -> return Unit.also { p0 as SemanticsPropertyReceiver }
            4 -> return Unit.also { p0 as SemanticsPropertyReceiver }
            // Halves the float, for example 12f to 6f.
            5 -> return (p0 as Float) / 2f
            6 -> return true
            7 -> return true
            8 -> return (p0 as PointerType).let { true }
            // The Int is only cast; the result is always NaN.
            9 -> return (p0 as Int).let { Float.NaN }
            10 -> return true
            11 -> return true
            12 -> return true
            13 -> return true
            // A null argument throws at the !! before the state is built.
            14 -> return androidx.compose.foundation.gestures.AnchoredDraggableState(p0!!)
            15 -> return true
            16 -> return true
            17 -> return Unit.also { p0 as SurfaceView }
            // Builds a new TextureView with the passed Context.
            18 -> return TextureView(p0 as Context)
            19 -> return Unit.also { p0 as TextureView }
            20 -> return p0 as AnimationVector
            21 -> return p0 as AnimationVector
            22 -> return (p0 as AnnotatedString.Annotation) !is ParagraphStyle
            23 -> return Unit.also { p0 as SemanticsPropertyReceiver }
            24 -> return Unit.also { p0 as SemanticsPropertyReceiver }
            25 -> return p0 as AsyncImagePainter.State
            // Places the end ruler at the measured width in pixels and the top ruler at 0.
            26 -> return (p0 as RulerScope).run { BadgeEndRuler provides coordinates.size.width.toFloat(); BadgeTopRuler provides 0f }
            // Marks the semantics node's content type as a password.
            27 -> return (p0 as SemanticsPropertyReceiver).run { contentType = ContentType.Password }
            28 -> return secureTextFieldContentResolver(p0 as Context)
            else -> return Unit.also { p0 as TextLayoutResult }
        }
        // Only labels 0 and 1 reach this line.
        return Unit
    }
}
