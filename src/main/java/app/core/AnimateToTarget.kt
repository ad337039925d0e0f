/*
 * Two suspend callables that move Compose animation state from a coroutine: one seeks a
 * SeekableTransitionState to a fraction, or snaps it to its target at zero, and the other animates
 * an AnimatedProgress value to a target with a given spec.
 */
package app.core

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SeekableTransitionState
import kotlinx.coroutines.CoroutineScope

/**
 * 按进度拖动转场；进度为 0 时直接切换到目标状态。
 */
internal class SeekTransition<S>(
    private val fraction: Float,
    private val state: SeekableTransitionState<S>,
    private val target: S,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fraction > 0f) {
            state.seekTo(fraction)
        }
        // A negative fraction matches neither branch, so the state is left unchanged.
        if (fraction == 0f) {
            state.snapTo(target)
        }
    }
}

/**
 * 以给定动画规格把进度动画到目标值。
 */
internal class AnimateToTarget(
    private val progress: AnimatedProgress,
    private val target: Float,
    private val spec: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progress.animatable.animateTo(target, spec)
    }
}
