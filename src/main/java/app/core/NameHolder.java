/*
 * KeyBase whose name is fixed at construction; a null name throws NullPointerException from
 * getClass.
 */
package app.core;

public final class NameHolder extends KeyBase {
    public final String name;

    public NameHolder(String name) {
        name.getClass();
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
