package app.core;

/** Marks a serializer the serialization plugin generated; not for direct use. */
public @interface GeneratedApi {
}
