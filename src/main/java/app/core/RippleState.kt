/*
 * Holds per-ripple state: an animated alpha starting at zero, the tracked interactions, and the
 * one currently shown.
 */
package app.core

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha

class RippleState(
    val isEnabled: Boolean,
    val source: () -> RippleAlpha
) {
    val alpha = Animatable(0f)
    val interactions = mutableListOf<Interaction>()
    var currentInteraction: Interaction? = null
}
