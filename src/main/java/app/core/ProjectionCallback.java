/*
 * MediaProjection callback that, when the projection stops, logs a warning, tears down the
 * ScreenshotManager's virtual display and then clears its projection.
 */
package app.core;

import android.media.projection.MediaProjection;

public final class ProjectionCallback extends MediaProjection.Callback {
    public final ScreenshotManager manager;

    public ProjectionCallback(ScreenshotManager screenshotManager) {
        this.manager = screenshotManager;
    }

    @Override // android.media.projection.MediaProjection.Callback
    public final void onStop() {
        AppLogger appLogger = AppLogger.instance;
        AppLogger.log(LogLevel.WARN, "ScreenshotManager", "MediaProjection.onStop: 投影已停止，清理实例与 VirtualDisplay", null);
        // The display is released while the projection field is still set; after this step the
        // manager holds no projection.
        this.manager.releaseVirtualDisplay();
        this.manager.mediaProjection = null;
    }
}
