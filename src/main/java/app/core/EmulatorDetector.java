/*
 * Runs independent probes that each return whether they found signs of an emulator, of known
 * emulator apps, or of a test-signed, debuggable or writable-system build, and call the inherited
 * report for each hit. The probes read system properties by reflection, test files and PATH
 * directories for existence, query the package manager and parse /proc/mounts. No probe depends on
 * another, so they can run in any order, and a source that can't be read counts as no finding.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;

/** Detector of an emulator (first verdict), an emulator's apps (second) and a rooted or test build (third). */
public final class EmulatorDetector extends Detector {
    private static final String[] EMULATOR_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so", "/system/bin/qemu-props"};
    private static final String[] EMULATOR_PACKAGES = {"com.bluestacks.appmart", "com.bignox.app", "com.vphone.launcher", "com.genymotion.superuser"};
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};
    private static final String[] ROOT_PATHS = {"/sbin/.magisk", "/data/adb/magisk", "/cache/.disable_magisk", "/data/adb/ksu"};

    /** A system property, or "" when it can't be read. */
    static String property(String name) {
        // SystemProperties is a hidden platform class, so it is reached by reflection; any failure
        // returns "", so callers can compare with a plain string and never see null.
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the property holds one of values (whole, or as a part unless exact), reported under key. */
    public boolean checkValues(String name, String[] values, String key, boolean exact) {
        String value = property(name);
        // An unset or unreadable property stops here and is never reported.
        if (value.isEmpty()) return false;
        for (String candidate : values) {
            // When exact is false, a substring counts as a match: a value of "sdk_gphone_x86"
            // matches the candidate "sdk_gphone". Only the first matching candidate is reported.
            if (exact ? value.equals(candidate) : value.contains(candidate)) {
                report(key, value);
                return true;
            }
        }
        return false;
    }

    public boolean checkEmulatorSignals() {
        boolean found = false;
        // Both properties are checked, and each one set to "1" is reported, rather than stopping
        // at the first.
        for (String name : new String[]{"ro.kernel.qemu", "ro.boot.qemu"}) {
            if (property(name).equals("1")) {
                report(name, "1");
                found = true;
            }
        }
        return found;
    }

    public boolean checkEmulatorArtifacts() {
        return anyFile(EMULATOR_FILES);
    }

    public boolean checkAppEnvironment(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean found = false;
        for (String packageName : EMULATOR_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the report means the package is installed.
                pm.getPackageInfo(packageName, 0);
                report(packageName, "installed");
                found = true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return found;
    }

    public boolean checkDeviceIntegrity() {
        // A tag string such as "release-keys,test-keys" matches, since contains tests for a
        // substring.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            report("tags", Build.TAGS);
            return true;
        }
        return false;
    }

    public boolean checkIntegrityProperties() {
        boolean found = false;
        if (property("ro.debuggable").equals("1")) {
            report("ro.debuggable", "1");
            found = true;
        }
        if (property("ro.secure").equals("0")) {
            report("ro.secure", "0");
            found = true;
        }
        return found;
    }

    public boolean checkIntegrityFiles() {
        return anyFile(SU_PATHS);
    }

    public boolean checkIntegrityPaths() {
        // PATH is split on ':' and each directory is tested for an su entry. An unset PATH gives
        // false, and the first directory holding su ends the scan.
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(":")) {
            if (new File(dir, "su").exists()) {
                report("path", dir);
                return true;
            }
        }
        return false;
    }

    public boolean checkIntegrityMounts() {
        try {
            // Each /proc/mounts line holds device, mount point, type and options, separated by
            // spaces. For example, "/dev/block/dm-0 /system ext4 rw,seclabel 0 0" matches, because
            // its mount point is /system and its options begin with "rw".
            for (String line : FilesKt.readText(new File("/proc/mounts"), StandardCharsets.UTF_8).split("\n")) {
                String[] parts = line.split(" ");
                if (parts.length > 3 && (parts[1].equals("/system") || parts[1].equals("/")) && parts[3].startsWith("rw")) {
                    report("mount", line);
                    return true;
                }
            }
        } catch (Exception ignored) {
            // unreadable mounts count as none
        }
        return false;
    }

    public boolean checkIntegrityPackages() {
        return anyFile(ROOT_PATHS);
    }

    /**
     * Every path is checked, and each one that exists is reported before the method returns.
     */
    private boolean anyFile(String[] paths) {
        boolean found = false;
        for (String path : paths) {
            if (new File(path).exists()) {
                report("file", path);
                found = true;
            }
        }
        return found;
    }
}
