package app.core;

/** One input device as /proc/bus/input/devices lists it. */
public final class DeviceEntry {
    public String name;
    public String description;
    public String driver;
    public String path;
    public String serial;
    public String version;
    public String product;
    public String vendor;
    public String id;

    /** Unmasks data in place with key; see Detector.decode. */
    public static void decode(byte[] data, byte[] key) {
        Detector.decode(data, key);
    }
}
