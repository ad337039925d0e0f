/*
 * Declares nothing beyond SerializerSpec; it only gives that contract this type name.
 */
package app.core;

public interface TypedSerializer extends SerializerSpec {
}
