/*
 * Reads /proc/bus/input/devices and splits it into blocks at blank lines. It fills one DeviceEntry
 * per block from its tagged lines and keeps only the entries whose name contains an
 * EmulatorSignatures.HARDWARE value.
 */
package app.core;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.io.FilesKt;

/** Collects the input devices whose name is an emulator's hardware (EmulatorSignatures.HARDWARE). */
public final class EntryCollector {
    public final int kind;

    public EntryCollector(int kind) {
        this.kind = kind;
    }

    public ArrayList<DeviceEntry> collect() {
        ArrayList<DeviceEntry> found = new ArrayList<>();
        String text;
        try {
            text = FilesKt.readText(new File("/proc/bus/input/devices"), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A file that can't be read yields the empty list instead of an exception.
            return found;
        }
        for (String block : text.split("\n\n")) {
            DeviceEntry entry = new DeviceEntry();
            for (String line : block.split("\n")) {
                // "N: Name=" is 8 characters long, so substring(8) starts at the value, and the
                // quotes are stripped: N: Name="goldfish_events" gives goldfish_events.
                if (line.startsWith("N: Name=")) entry.name = line.substring(8).replace("\"", "");
                else if (line.startsWith("P: Phys=")) entry.path = line.substring(8);
                else if (line.startsWith("S: Sysfs=")) entry.description = line.substring(9);
                else if (line.startsWith("U: Uniq=")) entry.serial = line.substring(8);
                else if (line.startsWith("H: Handlers=")) entry.driver = line.substring(12);
                else if (line.startsWith("I: ")) {
                    entry.id = line.substring(3);
                    // The I: line carries space-separated key=value pairs, so each pair is matched
                    // by its key prefix and the text after the '=' is kept.
                    for (String part : entry.id.split(" ")) {
                        if (part.startsWith("Vendor=")) entry.vendor = part.substring(7);
                        else if (part.startsWith("Product=")) entry.product = part.substring(8);
                        else if (part.startsWith("Version=")) entry.version = part.substring(8);
                    }
                }
            }
            // A block with no name line, such as trailing text after the last blank line, is
            // dropped.
            if (entry.name == null) continue;
            for (String hardware : EmulatorSignatures.HARDWARE) {
                // The break stops an entry from being added twice when it contains several
                // hardware names.
                if (entry.name.contains(hardware)) {
                    found.add(entry);
                    break;
                }
            }
        }
        return found;
    }
}
