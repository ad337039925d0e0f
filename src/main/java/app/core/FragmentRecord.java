package app.core;

/** One record of a FragmentStore and the store that holds it. */
public final class FragmentRecord {
    public FragmentStore owner;
}
