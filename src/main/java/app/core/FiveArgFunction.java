/*
 * Declares a function type taking five untyped arguments and returning an object.
 */
package app.core;

public interface FiveArgFunction
extends kotlin.Function {
    public Object invoke(Object var1, Object var2, Object var3, Object var4, Object var5);
}
