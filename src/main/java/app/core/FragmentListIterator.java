/*
 * Walks the FragmentRecord entries in an owning FragmentStore's records list by index, starting
 * just before the first element. next() moves forward and allows one remove(). remove() detaches
 * the current record from its store and blanks its slot in the list's backing array instead of
 * shrinking the list.
 */
package app.core;

import java.util.Iterator;

public final class FragmentListIterator implements Iterator, ListElement {
    /**
     * next() sets this and remove() clears it, so every remove() needs a fresh next() first.
     */
    public boolean canRemove;
    public final FragmentStore owner;
    public int position;

    public FragmentListIterator(FragmentStore owner) {
        this.owner = owner;
        this.position = -1;
    }

    @Override
    public final boolean hasNext() {
        // With three records, position runs -1, 0, 1, 2; at 2 this checks 3 < 3, which is false,
        // so iteration ends.
        return this.position + 1 < this.owner.records.size();
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            this.canRemove = true;
            return (FragmentRecord) this.owner.records.get(++this.position);
        }
        ComposeDebugHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            GrowableList records = this.owner.records;
            ((FragmentRecord) records.get(this.position)).owner = null;
            int position = this.position;
            Object[] elements = records.elements;
            Object current = elements[position];
            Object empty = ArrayUtils.EMPTY;
            // the slot is marked empty instead of shifting the array; the list compacts later
            if (current != empty) {
                elements[position] = empty;
                records.modified = true;
            }

            --this.position;
            this.canRemove = false;
        } else {
            Errors.fail("You must call next() before you can remove an element");
        }
    }
}
