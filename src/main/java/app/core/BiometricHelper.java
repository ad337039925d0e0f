/*
 * Static helpers that fetch the platform BiometricManager from a Context and ask whether biometric
 * authentication can run.
 */
package app.core;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public abstract class BiometricHelper {
    public static BiometricManager getBiometricManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    /**
     * The raw status code is returned unchanged, for comparison with BiometricManager constants.
     */
    public static int getAuthenticationStatus(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate();
    }
}
