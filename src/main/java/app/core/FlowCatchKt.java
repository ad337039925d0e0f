package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality (kotlin.jvm.internal.Intrinsics.areEqual) under the name the decompiled files use. */
public final class FlowCatchKt {
    private FlowCatchKt() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
