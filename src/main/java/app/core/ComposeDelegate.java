/*
 * Packs the arguments of one composable call into six untyped slots so the call can be replayed
 * later as a Function2 taking a Composer and an Integer. kind picks the call that invoke makes.
 * Kinds 2 and 4 call HomeScreen and UpdatePromptDialog directly. The other kinds hand the slots,
 * along with a library class and a method name, to ComposeLambdaBodiesKt.libraryLambda. Each
 * constructor writes its arguments in a layout that invoke reads back for that kind, so what a
 * slot holds depends on kind.
 */
package app.core;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ModalWideNavigationRailProperties;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;

import com.obnotra.ui.MainViewModel;
import com.obnotra.ui.home.HomeScreenKt;
import com.obnotra.ui.updateprompt.UpdatePromptDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeDelegate implements Function2 {
    /**
     * Values 0 to 4 select the matching cases in invoke; any other value, including the 5 set by
     * the rail constructor, takes the default branch.
     */
    public final int kind;
    /**
     * Flags saved at construction; invoke forwards them together with the Composer it receives.
     */
    public final int $$changed;
    public final Object $value0;
    public final Object $value1;
    public final Object $value2;
    public final Object $value3;
    public final Object $value4;
    public final Object $value5;

    /**
     * Sets kind 4. The texts go to $value0, $value4 and $value1, and the actions to $value3,
     * $value2 and $value5. Case 4 reads the slots in that same order, so UpdatePromptDialog gets
     * its arguments in their constructor order.
     */
    public ComposeDelegate(String firstText, String secondText, String thirdText, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int changed) {
        this.kind = 4;
        this.$value0 = firstText;
        this.$value4 = secondText;
        this.$value1 = thirdText;
        this.$value3 = firstAction;
        this.$value2 = secondAction;
        this.$value5 = thirdAction;
        this.$$changed = changed;
    }

    /**
     * Sets kind 5, which the default branch handles. That branch reads $value3, $value4, $value1,
     * $value2, $value5 and $value0, which gives back function, properties, callback,
     * otherFunction, backState and content in order.
     */
    public ComposeDelegate(Function0 function, ModalWideNavigationRailProperties properties, Function1 callback, Function0 otherFunction, RailPredictiveBackState backState, Function2 content, int changed) {
        this.kind = 5;
        this.$value3 = function;
        this.$value4 = properties;
        this.$value1 = callback;
        this.$value2 = otherFunction;
        this.$value5 = backState;
        this.$value0 = content;
        this.$$changed = changed;
    }

    /**
     * Takes the kind as its last argument, after the flags. obj through obj6 land in $value0,
     * $value4, $value1, $value2, $value3 and $value5, and cases 0, 1 and 3 read them in that same
     * order.
     */
    public ComposeDelegate(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i, int i2) {
        this.kind = i2;
        this.$value0 = obj;
        this.$value4 = obj2;
        this.$value1 = obj3;
        this.$value2 = obj4;
        this.$value3 = obj5;
        this.$value5 = obj6;
        this.$$changed = i;
    }

    /**
     * Sets kind 2. The five actions and the view model land in $value3, $value0, $value4, $value1,
     * $value2 and $value5, which is the order case 2 passes them to HomeScreen.
     */
    public ComposeDelegate(Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, MainViewModel mainViewModel, int changed) {
        this.kind = 2;
        this.$value3 = firstAction;
        this.$value0 = secondAction;
        this.$value4 = thirdAction;
        this.$value1 = fourthAction;
        this.$value2 = fifthAction;
        this.$value5 = mainViewModel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts the slots to the types its constructor stored there. A kind that does
        // not match the stored objects fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return ComposeLambdaBodiesKt.libraryLambda(BottomSheetScaffoldKt.class, "BottomSheetScaffoldLayout$lambda$16", (Function2) this.$value0, (Function2) this.$value4, (Function2) this.$value1, (Function2) this.$value2, (Function0) this.$value3, (SheetState) this.$value5, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ComposeLambdaBodiesKt.libraryLambda(ComposableLambdaImpl.class, "invoke$lambda$4", (ComposableLambdaImpl) this.$value0, this.$value4, this.$value1, this.$value2, this.$value3, this.$value5, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                Composer composer = (Composer) obj;
                // Bit 0 is set on the saved flags before RecomposeScopeImplKt.updateChangedFlags
                // adjusts them. The libraryLambda cases instead pass $$changed unchanged, together
                // with the second argument.
                HomeScreenKt.HomeScreen((Function0) this.$value3, (Function0) this.$value0, (Function0) this.$value4, (Function0) this.$value1, (Function0) this.$value2, (MainViewModel) this.$value5, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 3:
                return ComposeLambdaBodiesKt.libraryLambda(TimePickerKt.class, "PeriodToggleImpl$lambda$47", (Modifier) this.$value0, (TimePickerState) this.$value4, (TimePickerColors) this.$value1, (MeasurePolicy) this.$value2, (Shape) this.$value3, (Shape) this.$value5, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                Composer composer2 = (Composer) obj;
                UpdatePromptDialogKt.UpdatePromptDialog((String) this.$value0, (String) this.$value4, (String) this.$value1, (Function0) this.$value3, (Function0) this.$value2, (Function0) this.$value5, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                return ComposeLambdaBodiesKt.libraryLambda(WideNavigationRail_androidKt.class, "ModalWideNavigationRailDialog$lambda$10", (Function0) this.$value3, (ModalWideNavigationRailProperties) this.$value4, (Function1) this.$value1, (Function0) this.$value2, (RailPredictiveBackState) this.$value5, (Function2) this.$value0, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
