package com.kyant.backdrop

import androidx.compose.ui.graphics.GraphicsLayerScope as LayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

interface Backdrop {

    val isCoordinatesDependent: Boolean

    /**
     * coordinates may be null, and layerBlock is optional with a null default.
     */
    fun DrawScope.drawBackdrop(
        density: Density,
        coordinates: LayoutCoordinates?,
        layerBlock: (LayerScope.() -> Unit)? = null
    )
}
