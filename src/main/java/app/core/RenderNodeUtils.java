/*
 * Static helpers that create a RenderNode named Compose, turn off its compositing layer, shift it
 * along either axis and size it.
 */
package app.core;

import android.graphics.RenderNode;

public abstract class RenderNodeUtils {
    public static RenderNode createRenderNode() {
        return new RenderNode("Compose");
    }

    public static void disableCompositingLayer(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(false, null);
    }

    public static void offsetHorizontally(RenderNode renderNode, int n2) {
        renderNode.offsetLeftAndRight(n2);
    }

    public static void setBoundsPosition(RenderNode renderNode, int n2, int n3) {
        // Bounds start at the origin: width 200 and height 100 give left 0, top 0, right 200,
        // bottom 100.
        renderNode.setPosition(0, 0, n2, n3);
    }

    public static void offsetVertically(RenderNode renderNode, int n2) {
        renderNode.offsetTopAndBottom(n2);
    }
}
