package app.core;

/**
 * A word step of the app's string decoder (Fingerprint.decode, TypedHolder's cipher). Its formula went with the stripped decode keys; the decoder
 * ends before any step (BitMix.mix), so none is reached and none decodes.
 */
final class LengthOps {
    private LengthOps() {
    }

    static int tailTerm(int length) {
        throw new UnsupportedOperationException("the string decoder's keys are stripped");
    }
}
