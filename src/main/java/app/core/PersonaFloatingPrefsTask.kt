/*
 * Saves one persona id to the service's persona storage at once, or to its floating window prefs
 * after a 300 ms delay.
 */
package app.core

import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.delay

class PersonaFloatingPrefsTask(
    private val service: FloatingWindowService,
    private val personaId: String
) {
    suspend fun savePersonaSelection() {
        service.personaStorage.setSelectedPersonaId(personaId)
    }

    suspend fun delayThenSavePersona() {
        delay(300)
        service.floatingWindowPrefs.setPersonaId(personaId)
    }
}
