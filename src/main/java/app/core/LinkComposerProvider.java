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
        // Kind 0 calls f and any other kind calls b, both on the same captured composer.
        switch (this.kind) {
            case 0:
                return LinkComposer.f(this.composer);
            default:
                return LinkComposer.b(this.composer);
        }
    }
}
