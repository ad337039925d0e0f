package com.obnotra.ui.updateprompt;

import app.core.ro1;
import app.core.RowLambdaFactory;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

public abstract class ComposableSingletons$UpdatePromptDialogKt {
    /**
     * Built once when the class loads and reused across compositions. Each key passed to
     * composableLambdaInstance is repeated in its traceEventStart call, so change both together.
     */
    public static final ComposableLambda skipOnceLabel = ComposableLambdaKt.composableLambdaInstance(-1549528547, false, new RowLambdaFactory(28));

    public static ro1 renderSkipOnceLabel(RowScope scope, Composer composer, int i) {
        return skipOnceLabelContent(scope, composer, i);
    }

    // Label of the "skip this time" text button
    private static final ro1 skipOnceLabelContent(RowScope TextButton, Composer composer, int i) {
        // Skipped when i shows the inputs unchanged; skipToGroupEnd keeps the composer in step.
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1549528547, i, -1, "com.obnotra.ui.updateprompt.ComposableSingletons$UpdatePromptDialogKt.lambda$-1549528547.<anonymous> (UpdatePromptDialog.kt:219)");
            }
            // Mask 131070 leaves bit 17 clear, so the title-medium style is applied and every
            // other parameter keeps its default.
            TextKt.Text_Nvy7gAk("仅跳过本次", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleMedium(), composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return ro1.a;
    }

    public static final ComposableLambda ignoreVersionLabel = ComposableLambdaKt.composableLambdaInstance(-1622992110, false, new RowLambdaFactory(27));

    public static ro1 renderIgnoreVersionLabel(RowScope scope, Composer composer, int i) {
        return ignoreVersionLabelContent(scope, composer, i);
    }

    // Label of the "ignore this version permanently" text button
    private static final ro1 ignoreVersionLabelContent(RowScope TextButton, Composer composer, int i) {
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1622992110, i, -1, "com.obnotra.ui.updateprompt.ComposableSingletons$UpdatePromptDialogKt.lambda$-1622992110.<anonymous> (UpdatePromptDialog.kt:208)");
            }
            // Uses the same style and default mask as the skip-once label, so both text buttons
            // match.
            TextKt.Text_Nvy7gAk("永久忽略此版本", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleMedium(), composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return ro1.a;
    }

    public static final ComposableLambda downloadLabel = ComposableLambdaKt.composableLambdaInstance(-402592496, false, new RowLambdaFactory(26));

    public static ro1 renderDownloadLabel(RowScope scope, Composer composer, int i) {
        return downloadLabelContent(scope, composer, i);
    }

    // Bold label of the "download now" button
    private static final ro1 downloadLabelContent(RowScope Button, Composer composer, int i) {
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-402592496, i, -1, "com.obnotra.ui.updateprompt.ComposableSingletons$UpdatePromptDialogKt.lambda$-402592496.<anonymous> (UpdatePromptDialog.kt:196)");
            }
            TextStyle titleMedium = MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleMedium();
            // Mask 131006 is 131070 minus 64, which also clears bit 6, so the bold weight is
            // applied on top of the title-medium style. 1572870 is 6 | 6 << 18, which flags the
            // text and weight arguments as static.
            TextKt.Text_Nvy7gAk("立即下载", null, 0L, null, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, titleMedium, composer, 1572870, 0, 131006);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return ro1.a;
    }
}
