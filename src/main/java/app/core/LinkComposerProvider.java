package app.core;

import androidx.compose.runtime.LinkComposer;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument call into {@link androidx.compose.runtime.LinkComposer},
 * discriminated by {@link #kind}.
 */
public final class LinkComposerProvider implements Function0 {

    /** Selects which {@link LinkComposer} call {@link #invoke()} makes. */
    public final int kind;
    public final LinkComposer composer;

    public LinkComposerProvider(LinkComposer composer, int kind) {
        this.kind = kind;
        this.composer = composer;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is doCompose's stack-trace lambda and any other kind invokeMovableContentLambda's;
        // both return the captured composer's current stack trace.
        switch (this.kind) {
            case 0:
                return ComposeLambdaBodiesKt.libraryLambda(LinkComposer.class, "doCompose_aFTiNEg$lambda$1$1", this.composer);
            default:
                return ComposeLambdaBodiesKt.libraryLambda(LinkComposer.class, "invokeMovableContentLambda$lambda$1", this.composer);
        }
    }
}
