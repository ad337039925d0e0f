/*
 * Persists a floating ball position captured at construction by passing both coordinates to the
 * service's floatingWindowPrefs store when save runs.
 */
package app.core

import com.obnotra.ui.floating.FloatingWindowService

class FloatingWindowPrefsSaver(
    private val service: FloatingWindowService,
    private val positionX: Int,
    private val positionY: Int
) {

    suspend fun save() {
        val prefs = service.floatingWindowPrefs
        prefs.saveBallPosition(positionX, positionY)
    }
}
