package app.core;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kotlin.io.FilesKt;

/** Detector of hooking frameworks: their packages, loaded classes, mapped libraries and threads, and native hooks. */
public final class HookDetector extends Detector {
    /** The two verdict markers; the check compares them by identity. */
    public static final byte[] DETECTED = new byte[2];
    public static final byte[] CLEAN = new byte[2];
    /** The masked package and class names; stripped from this build (empty). */
    public static final byte[] PRIMARY_PACKAGE = {};
    public static final byte[] SECONDARY_PACKAGE = {};
    public static final byte[] LOADER_CLASS = {};

    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS$2"};
    private static final String[] HOOK_LIBRARIES = {"frida", "XposedBridge", "libsubstrate", "libriru"};
    private static final String[] HOOK_THREADS = {"gum-js-loop", "gmain", "pool-frida"};

    /** A masked name unmasked into a new array; see Detector.decode. */
    public static byte[] decodeBytes(byte[] masked) {
        byte[] data = Arrays.copyOf(masked, masked.length);
        decode(data, new byte[]{});
        return data;
    }

    public static void logError(String message, Exception e) {
        AppLogger.log(LogLevel.ERROR, "HookDetector", message, e);
    }

    /** A native answer read as a flag: null when it can't be read, true when its payload says found. */
    public Boolean readNativeFlag(byte[] answer, byte seed, byte mask, String name) {
        byte[] payload = unwrap(answer, seed, mask, name);
        return payload == null ? null : payload.length > 0 && payload[0] != 0;
    }

    /** A native answer read as values: one per payload byte, null when it can't be read. */
    public int[] readNativeValues(byte[] answer, byte seed, byte mask, String name) {
        byte[] payload = unwrap(answer, seed, mask, name);
        if (payload == null) return null;
        int[] values = new int[payload.length];
        for (int i = 0; i < payload.length; i++) values[i] = payload[i] & 0xff;
        return values;
    }

    public void reportValues(int[] values) {
        entries.add(new DetailEntry("values", values));
    }

    /** DETECTED when a hooking framework's class is loaded, else CLEAN. */
    public byte[] checkHookState() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                report("class", name);
                return DETECTED;
            } catch (ClassNotFoundException ignored) {
                // not loaded
            }
        }
        return CLEAN;
    }

    /** DETECTED when a hooking library is mapped into this process, else CLEAN. */
    public byte[] checkHookMemory() {
        String maps;
        try {
            maps = FilesKt.readText(new File("/proc/self/maps"), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return CLEAN;
        }
        for (String library : HOOK_LIBRARIES) {
            if (maps.contains(library)) {
                report("library", library);
                return DETECTED;
            }
        }
        return CLEAN;
    }

    /** Whether a thread of this process bears a hooking agent's name. */
    public boolean checkHookNative() {
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks == null) return false;
        for (File task : tasks) {
            String name;
            try {
                name = FilesKt.readText(new File(task, "comm"), StandardCharsets.UTF_8).trim();
            } catch (Exception e) {
                continue;
            }
            for (String thread : HOOK_THREADS) {
                if (name.equals(thread)) {
                    report("thread", name);
                    return true;
                }
            }
        }
        return false;
    }
}
