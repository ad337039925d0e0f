package app.core;

public final class FixedValue extends w00 {
    public final String value;

    public FixedValue(String v) {
        v.getClass();
        value = v;
    }

    @Override
    public final String a() {
        return value;
    }
}
