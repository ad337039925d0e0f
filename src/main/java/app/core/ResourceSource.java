package app.core;

/**
 * Combines {@link SerializableSource} and {@link OptionalSource}.
 */
public interface ResourceSource extends SerializableSource, OptionalSource {
}
