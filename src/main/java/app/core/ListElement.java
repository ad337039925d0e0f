package app.core;

/** Marker of a mutable iterator (FragmentListIterator). */
public interface ListElement {
}
