/*
 * Reads and writes saved floating-window settings through the service's floatingPrefs DataStore.
 * Each load reads one snapshot with first() and falls back to a default when its key is absent.
 * Each save runs a single edit. The keys sit in the companion, so every method addresses the same
 * entries.
 */
package app.core

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.flow.first

/**
 * 浮窗偏好设置管理 - 使用 DataStore 持久化。
 */
class FloatingPreferences(val context: FloatingWindowService) {

    /**
     * Stored values are found by these name strings, so renaming one leaves earlier saves
     * unreachable.
     */
    companion object {
        private val PANEL_WIDTH_KEY = floatPreferencesKey("floating_panel_width_dp")
        val BALL_X_KEY = intPreferencesKey("floating_ball_x")
        val BALL_Y_KEY = intPreferencesKey("floating_ball_y")
        val USER_DESCRIPTION_KEY = stringPreferencesKey("floating_user_description")
        val HAS_SHOWN_COLLAPSE_TIP_KEY = booleanPreferencesKey("collapse_tip_shown")
        val SELECTED_REVIEW_TYPE_KEY = stringPreferencesKey("selected_review_type")
        val PERSONA_ID_KEY = stringPreferencesKey("floating_persona_id")
    }

    /**
     * Each coordinate falls back on its own: with nothing saved and a defaultY of 300, this
     * returns (0, 300).
     */
    suspend fun loadBallPosition(defaultY: Int): Pair<Int, Int> {
        val prefs = context.floatingPrefs.data.first()
        val x = prefs[BALL_X_KEY] ?: 0
        val y = prefs[BALL_Y_KEY] ?: defaultY
        return x to y
    }

    /**
     * Both coordinates are written in one edit, so a reader never gets x from one save paired with
     * y from another.
     */
    suspend fun saveBallPosition(x: Int, y: Int) {
        context.floatingPrefs.edit { prefs ->
            prefs[BALL_X_KEY] = x
            prefs[BALL_Y_KEY] = y
        }
    }

    suspend fun loadUserDescription(): String {
        val prefs = context.floatingPrefs.data.first()
        return prefs[USER_DESCRIPTION_KEY] ?: ""
    }

    suspend fun saveUserDescription(description: String) {
        context.floatingPrefs.edit { prefs ->
            prefs[USER_DESCRIPTION_KEY] = description
        }
    }

    /**
     * Stays false until markCollapseTipShown runs; only clearPreferences turns it back to false
     * here.
     */
    suspend fun loadCollapseTipShown(): Boolean {
        val prefs = context.floatingPrefs.data.first()
        return prefs[HAS_SHOWN_COLLAPSE_TIP_KEY] ?: false
    }

    suspend fun markCollapseTipShown() {
        context.floatingPrefs.edit { prefs ->
            prefs[HAS_SHOWN_COLLAPSE_TIP_KEY] = true
        }
    }

    suspend fun setPersonaId(personaId: String) {
        context.floatingPrefs.edit { prefs ->
            prefs[PERSONA_ID_KEY] = personaId
        }
    }

    /**
     * The caller supplies the fallback used until a review type has been saved.
     */
    suspend fun loadReviewType(default: String): String {
        val prefs = context.floatingPrefs.data.first()
        return prefs[SELECTED_REVIEW_TYPE_KEY] ?: default
    }

    suspend fun saveReviewType(reviewType: String) {
        context.floatingPrefs.edit { prefs ->
            prefs[SELECTED_REVIEW_TYPE_KEY] = reviewType
        }
    }

    /**
     * Removes every key in this store, including keys that are not declared in the companion.
     */
    suspend fun clearPreferences() {
        context.floatingPrefs.edit { it.clear() }
    }
}
