/*
 * A three-argument Compose callback that serves two screens, chosen by `kind`. Kind 0 forwards its
 * captured scope, view model, context and states, plus the row scope, composer and change flags
 * from invoke, to logViewerRowContent. Kind 1 does the same with a column scope for
 * settingsColumnContent. The fields are shared slots whose runtime types differ between the two
 * modes, so each branch casts them back.
 */
package app.core;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.obnotra.ui.log.LogViewerScreenKt;
import com.obnotra.ui.settings.SettingsScreenKt;
import com.obnotra.ui.settings.SettingsViewModel;

import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsLogLambda implements Function3 {
    public final int kind;
    /**
     * Holds the CoroutineScope for kind 0 and a State for kind 1.
     */
    public final Object firstState;
    public final Object secondState;
    public final Context context;
    public final MutableState logState;
    public final MutableState errorState;
    public final MutableState settingsState;
    public final State stateJ;
    public final State stateK;
    /**
     * Holds the SettingsViewModel for kind 1 but a MutableState for kind 0; invoke casts by kind.
     */
    public final Object viewModel;
    public final State stateM;

    /**
     * Settings-mode constructor. Its stateJ and stateK are read-only State values, which
     * settingsColumnContent receives without casts.
     */
    public SettingsLogLambda(State firstState, State secondState, State stateJ, State stateK,
                             SettingsViewModel viewModel, Context context, MutableState logState,
                             MutableState errorState, State stateM, MutableState settingsState) {
        this.kind = 1;
        this.firstState = firstState;
        this.secondState = secondState;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.viewModel = viewModel;
        this.context = context;
        this.logState = logState;
        this.errorState = errorState;
        this.stateM = stateM;
        this.settingsState = settingsState;
    }

    /**
     * Log-viewer mode. The scope and LogViewModel go into the two Object slots, and all remaining
     * holders must be MutableState, because invoke casts them back.
     */
    public SettingsLogLambda(CoroutineScope coroutineScope, LogViewModel secondState, Context context,
                             MutableState logState, MutableState errorState, MutableState settingsState,
                             MutableState stateJ, MutableState stateK, MutableState viewModel,
                             MutableState stateM) {
        this.kind = 0;
        this.firstState = coroutineScope;
        this.secondState = secondState;
        this.context = context;
        this.logState = logState;
        this.errorState = errorState;
        this.settingsState = settingsState;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.viewModel = viewModel;
        this.stateM = stateM;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Any kind other than 0 takes the settings branch.
        switch (this.kind) {
            case 0:
                // p2 must be an Integer and is unboxed for the change flags; a wrong type for p0,
                // p1 or p2 throws ClassCastException. The trailing 0 is passed as the final
                // argument.
                return LogViewerScreenKt.logViewerRowContent(
                        (CoroutineScope) this.firstState,
                        (LogViewModel) this.secondState,
                        this.context,
                        this.logState,
                        this.errorState,
                        this.settingsState,
                        (MutableState) this.stateJ,
                        (MutableState) this.stateK,
                        (MutableState) this.viewModel,
                        (MutableState) this.stateM,
                        (RowScope) p0,
                        (Composer) p1,
                        ((Integer) p2).intValue(), 0);

            default:
                // p0 must be a ColumnScope here, as in the settings-mode constructor, and p2 is
                // unboxed the same way.
                return SettingsScreenKt.settingsColumnContent(
                        (State) this.firstState,
                        (State) this.secondState,
                        this.stateJ,
                        this.stateK,
                        (SettingsViewModel) this.viewModel,
                        this.context,
                        this.logState,
                        this.errorState,
                        this.stateM,
                        this.settingsState,
                        (ColumnScope) p0,
                        (Composer) p1,
                        ((Integer) p2).intValue(), 0);
        }
    }
}
