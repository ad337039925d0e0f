package app.core;

/** Detector of a class and method present by reflection. */
public final class ClassProbe extends Detector {
}
