package app.core

import androidx.compose.runtime.State

/**
 * The animated scale and alpha of one dot of the generating panel's three dots.
 */
class BouncingDotPair(val scale: State<Float>, val alpha: State<Float>)
