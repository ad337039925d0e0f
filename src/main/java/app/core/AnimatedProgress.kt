package app.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** A progress value that AnimateToTarget animates. */
class AnimatedProgress(val animatable: Animatable<Float, AnimationVector1D>)
