/*
 * Constant tables of Build values, folder paths and property values that identify emulator builds.
 * EntryCollector matches input device names against HARDWARE by substring.
 */
package app.core;

/** Build values, folders and property values that emulators are known by. */
public final class EmulatorSignatures {
    /**
     * A private constructor, because the class only holds static tables.
     */
    private EmulatorSignatures() {
    }

    public static final String[] PRODUCTS = {"sdk", "google_sdk", "sdk_x86", "sdk_gphone", "vbox86p", "emulator", "simulator"};
    public static final String[] MANUFACTURERS = {"Genymotion", "BlueStacks", "Nox"};
    public static final String[] BRANDS = {"generic", "generic_x86", "TTVM", "Andy"};
    public static final String[] DEVICES = {"generic", "generic_x86", "vbox86p", "emulator", "Andy", "nox", "Droid4X"};
    public static final String[] MODELS = {"google_sdk", "Emulator", "Android SDK built for x86", "Genymotion", "Droid4X"};
    public static final String[] HARDWARE = {"goldfish", "ranchu", "vbox86", "nox", "ttVM_x86"};
    public static final String[] FINGERPRINTS = {"generic/sdk", "generic_x86", "vbox86p", "ttVM_Hdragon", "Andy"};
    /**
     * These are absolute paths, suited to existence checks rather than substring matching, unlike
     * the value tables above.
     */
    public static final String[] DIRECTORIES = {"/sys/module/vboxguest", "/sys/module/vboxsf", "/mnt/windows/BstSharedFolder"};
    public static final String[] LOOKUP_VALUES = {"goldfish", "ranchu", "vbox86", "qemu"};
}
