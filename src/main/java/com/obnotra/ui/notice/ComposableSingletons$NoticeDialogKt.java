package com.obnotra.ui.notice;

import app.core.ro1;
import app.core.RowLambdaFactory;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons$NoticeDialogKt {
    public static final ComposableLambda exitLabel = ComposableLambdaKt.composableLambdaInstance(1372972712, false, new RowLambdaFactory(18));

    public static ro1 renderExitLabel(RowScope scope, Composer composer, int i) {
        return exitLabelContent(scope, composer, i);
    }

    // Label of the exit text button
    private static final ro1 exitLabelContent(RowScope TextButton, Composer composer, int i) {
        // Runs the body unless i marks the inputs as unchanged and recomposition is not forced.
        // The skip branch must call skipToGroupEnd so the composer stays in step with its stored
        // groups.
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1372972712, i, -1, "com.obnotra.ui.notice.ComposableSingletons$NoticeDialogKt.lambda$1372972712.<anonymous> (NoticeDialog.kt:216)");
            }
            // Mask 262142 sets bits 1 to 17, so every parameter except the text keeps its default.
            TextKt.Text_Nvy7gAk("退出", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return ro1.a;
    }
}
