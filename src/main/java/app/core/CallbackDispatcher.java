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
    public final Object arg1;
    public final Object arg2;

    public CallbackDispatcher(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 3 and 6 to 11 return the callee's result unchanged; cases 4, 5 and default
        // return Unit.
        switch (this.kind) {
            case 0:
                return NextFrameEndCallbackQueue.a((NextFrameEndCallbackQueue) this.arg1,
                        (Function0) this.arg2);
            case 1:
                return Recomposer.d((RecomposerContext) this.arg1, (ControlledComposition) this.arg2);
            case 2:
                return RetainKt.a((RetainedValueHolder) this.arg1, (RetainedValuesStore) this.arg2);
            case 3:
                return SelectionManager_androidKt.f((SelectionManager) this.arg1,
                        (MutableState) this.arg2);
            // Writes the provider's id into the state that arg2 holds.
            case 4: {
                Provider provider = (Provider) this.arg1;
                ((MutableState) this.arg2).setValue(provider.getId());
                return Unit.INSTANCE;
            }
            // Here the action is in arg1 and the provider in arg2; the action receives the
            // provider's id.
            case 5:
                ((Function1) this.arg1).invoke(((Provider) this.arg2).getId());
                return Unit.INSTANCE;
            // Arguments go in reverse: arg2, the action, first, then arg1, the value.
            case 6:
                return SwipeToDismissBoxKt.f((Function1) arg2,
                        (SwipeToDismissBoxValue) arg1);
            case 7:
                return TextFieldSelectionManager_androidKt.k((TextFieldSelectionManager) arg1,
                        (MutableState) arg2);
            case 8:
                return ToggleableAppBarItem.c((ToggleableAppBarItem) arg1,
                        (AppBarMenuState) arg2);
            // Cases 9 and 10 use the same state but different transformation types, so kind must
            // match the type in arg2.
            case 9:
                return TransformedTextFieldState.b((TransformedTextFieldState) arg1,
                        (OutputTransformation) arg2);
            case 10:
                return TransformedTextFieldState.a((TransformedTextFieldState) arg1,
                        (CodepointTransformation) arg2);
            case 11:
                return WideNavigationRailStateKt.a((WideNavigationRailValue) arg1,
                        (FiniteAnimationSpec) arg2);
            // Any kind outside 0 to 11 ends up here. arg1 must be a Wrapper whose consumer is a
            // PayloadConsumer, and arg2 a Payload.
            default: {
                Wrapper wrapper = (Wrapper) this.arg1;
                ((PayloadConsumer) wrapper.consumer).accept((Payload) this.arg2);
                return Unit.INSTANCE;
            }
        }
    }
}
