package app.core;

/** The callback type of the method ClassProbe looks up by reflection. */
public interface ProbeCallback {
}
