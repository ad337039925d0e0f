package app.core;

/** The records FragmentListIterator walks. */
public final class FragmentStore {
    public final GrowableList records = new GrowableList();
}
