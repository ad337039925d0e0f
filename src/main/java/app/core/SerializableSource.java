package app.core;

/** Marker interface, combined in ResourceSource. */
public interface SerializableSource {
}
