package app.core;

/** Marker interface that TypedSerializer extends. */
public interface SerializerSpec {
}
