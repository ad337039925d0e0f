package app.core;

/**
 * Counter on the int state of IntBaseState; adds no behaviour of its own.
 */
public final class ObserverSlot extends IntBaseState implements CounterInterface {
    public ObserverSlot(int i) {
        super(i);
    }
}
