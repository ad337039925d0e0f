package app.core;

/** A value source whose a() gives its text (FixedValue). */
public abstract class w00 {
    public abstract String a();
}
