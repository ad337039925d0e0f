package app.core;

/** Marker interface of BooleanFlag. */
public interface BooleanFlagMarker {
}
