package app.core;

/** Create function handed to JsonCodec. */
public interface Lambda2 {
}
