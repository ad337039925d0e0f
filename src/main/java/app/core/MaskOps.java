package app.core;

/**
 * A word step of the app's string decoder (Fingerprint.decode calls it merge, TypedHolder's cipher blend). Its
 * formula went with the stripped decode keys; the decoder ends before any step (BitMix.mix), so none is reached and
 * none decodes.
 */
public final class MaskOps {
    private MaskOps() {
    }

    public static int blend(int a, int b, int c, int d) {
        throw new UnsupportedOperationException("the string decoder's keys are stripped");
    }

    static int merge(int a, int b, int c, int d) {
        return blend(a, b, c, d);
    }
}
