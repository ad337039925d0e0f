/*
 * Packs many zero-argument callbacks into one Function0: the constructor stores a kind and two
 * arguments, and invoke() switches on kind to run the matching body. Cases 0 to 3 and 6 to 11 give
 * ComposeLambdaBodiesKt.libraryLambda an owning class, a body name and both arguments cast to that
 * body's types, and return whatever it returns. Cases 4 and 5 work directly on a Provider's id.
 * The default case names its class by a string and returns Unit. All three fields are final, so an
 * instance runs the same body with the same arguments on every call.
 */
package app.core;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.internal.CodepointTransformation;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.material3.WideNavigationRailStateKt;
import androidx.compose.material3.WideNavigationRailValue;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NextFrameEndCallbackQueue;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.retain.RetainKt;
import androidx.compose.runtime.retain.RetainedValueHolder;
import androidx.compose.runtime.retain.RetainedValuesStore;

import androidx.collection.MutableScatterSet;
import androidx.window.layout.WindowLayoutInfo;
import com.obnotra.ai.provider.Provider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * One Function0 class shared by many callbacks. arg1 and arg2 must hold exactly the types the
 * chosen case casts to, or invoke() throws ClassCastException.
 */
public final class CallbackDispatcher implements Function0 {
    // selects which callback body invoke() runs
    public final int kind;
    /**
     * What these hold depends on kind; the Provider is arg1 for kind 4 but arg2 for kind 5, so the
     * two slots are not interchangeable.
     */
    public final Object arg1;
    public final Object arg2;

    /**
     * Takes the values as given, without checking them against kind; a bad pairing only shows up
     * once invoke() runs.
     */
    public CallbackDispatcher(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        // Each numbered case casts its arguments before making the call, so a wrong type fails
        // before any body starts.
        switch (this.kind) {
            case 0:
                // The class and the name string travel together, and both must match the body this
                // case is meant to run.
                return ComposeLambdaBodiesKt.libraryLambda(NextFrameEndCallbackQueue.class, "onNewAwaiters$lambda$0", (NextFrameEndCallbackQueue) this.arg1,
                        (Function0) this.arg2);
            case 1:
                return ComposeLambdaBodiesKt.libraryLambda(Recomposer.class, "performRecompose$lambda$0$0", (MutableScatterSet) this.arg1, (ControlledComposition) this.arg2);
            case 2:
                return ComposeLambdaBodiesKt.libraryLambda(RetainKt.class, "retainImpl$lambda$1$0", (RetainedValueHolder) this.arg1, (RetainedValuesStore) this.arg2);
            case 3:
                return ComposeLambdaBodiesKt.libraryLambda(SelectionManager_androidKt.class, "selectionMagnifier$lambda$0$3$0", (SelectionManager) this.arg1,
                        (MutableState) this.arg2);
            case 4: {
                // Copies the Provider's id into the MutableState held in arg2, then returns Unit,
                // not the id.
                Provider provider = (Provider) this.arg1;
                ((MutableState) this.arg2).setValue(provider.getId());
                return Unit.INSTANCE;
            }
            // Same id as case 4, but with the slots swapped: arg2 is the Provider, and the
            // Function1 in arg1 receives its id, with the Function1's own result dropped.
            case 5:
                ((Function1) this.arg1).invoke(((Provider) this.arg2).getId());
                return Unit.INSTANCE;
            // arg1 is the initial value and arg2 the positional threshold of the state it builds.
            case 6:
                return ComposeLambdaBodiesKt.libraryLambda(SwipeToDismissBoxKt.class, "rememberSwipeToDismissBoxState$lambda$1$lambda$0",
                        (SwipeToDismissBoxValue) arg1, (Function1) arg2);
            case 7:
                return ComposeLambdaBodiesKt.libraryLambda(TextFieldSelectionManager_androidKt.class, "textFieldMagnifier$lambda$0$3$0", (TextFieldSelectionManager) arg1,
                        (MutableState) arg2);
            case 8:
                return ComposeLambdaBodiesKt.libraryLambda(ToggleableAppBarItem.class, "MenuContent$lambda$2$lambda$1", (ToggleableAppBarItem) arg1,
                        (AppBarMenuState) arg2);
            case 9:
                return ComposeLambdaBodiesKt.libraryLambda(TransformedTextFieldState.class, "outputTransformedText$lambda$0$0", (TransformedTextFieldState) arg1,
                        (OutputTransformation) arg2);
            case 10:
                return ComposeLambdaBodiesKt.libraryLambda(TransformedTextFieldState.class, "codepointTransformedText$lambda$0$0", (TransformedTextFieldState) arg1,
                        (CodepointTransformation) arg2);
            case 11:
                return ComposeLambdaBodiesKt.libraryLambda(WideNavigationRailStateKt.class, "rememberWideNavigationRailState$lambda$1$lambda$0", (WideNavigationRailValue) arg1,
                        (FiniteAnimationSpec) arg2);
            // Any kind outside 0 to 11 ends up here. arg1 must be the sidecar backend's callback
            // wrapper, whose consumer accepts arg2, a WindowLayoutInfo.
            default: {
                // Unlike the numbered cases, this call's result is discarded and Unit is returned;
                // arg1 is passed without a cast because its class is named only by a string.
                ComposeLambdaBodiesKt.libraryLambda("androidx.window.layout.adapter.sidecar.SidecarWindowBackend$WindowLayoutChangeCallbackWrapper", "accept$lambda$0", this.arg1, (WindowLayoutInfo) this.arg2);
                return Unit.INSTANCE;
            }
        }
    }
}
