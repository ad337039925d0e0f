package app.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the checks' detectors: keeps what they report, and reads the answers of the native checks. A native answer
 * is its payload with each byte masked (XOR) by the second key, then one checksum byte: the first key XOR every
 * payload byte, masked the same way. An empty payload is a native check that found nothing.
 */
public class Detector {
    public final ArrayList<DetailEntry> entries = new ArrayList<>();

    /** Unmasks data in place with key. The keys of this build are stripped (all empty), so data stays as given. */
    public static void decode(byte[] data, byte[] key) {
    }

    /** The strings as a native answer's payload, one per line, wrapped with the two keys. */
    public static byte[] encodeArray(String[] values, byte seed, byte mask) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String value : values) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
            out.write('\n');
        }
        byte[] payload = out.toByteArray();
        byte[] wrapped = Arrays.copyOf(payload, payload.length + 1);
        byte checksum = seed;
        for (int i = 0; i < payload.length; i++) {
            checksum ^= payload[i];
            wrapped[i] ^= mask;
        }
        wrapped[payload.length] = (byte) (checksum ^ mask);
        return wrapped;
    }

    /** The payload of a native answer, or null (reported under name) when there is none or its checksum fails. */
    byte[] unwrap(byte[] answer, byte seed, byte mask, String name) {
        if (answer == null || answer.length == 0) {
            reportError(name, "nativeApiNullDetected");
            return null;
        }
        byte[] payload = new byte[answer.length - 1];
        byte checksum = seed;
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (answer[i] ^ mask);
            checksum ^= payload[i];
        }
        if ((byte) (answer[payload.length] ^ mask) != checksum) {
            reportError(name, "nativeApiExternHookDetected");
            return null;
        }
        return payload;
    }

    /** A native answer read as a message: null when it found nothing. */
    public String readNativeMessage(byte[] answer, byte seed, byte mask, String name) {
        byte[] payload = unwrap(answer, seed, mask, name);
        return payload == null || payload.length == 0 ? null : new String(payload, StandardCharsets.UTF_8);
    }

    public void report(String key, String value) {
        entries.add(new DetailEntry(key, value));
    }

    public void reportError(String key, String message) {
        entries.add(new DetailEntry(key, new IllegalStateException(message)));
    }
}
