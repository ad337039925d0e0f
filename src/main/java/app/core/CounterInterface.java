package app.core;

/** Marker interface of ObserverSlot. */
public interface CounterInterface {
}
