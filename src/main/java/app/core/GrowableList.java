package app.core;

/** Slots of a FragmentStore; a removed slot holds ArrayUtils.EMPTY and marks the list modified. */
public final class GrowableList {
    public Object[] elements = new Object[0];
    public boolean modified;

    public int size() {
        return elements.length;
    }

    public Object get(int index) {
        return elements[index];
    }
}
