/*
 * Final boolean flag that hands its value to BooleanFlagBase and carries the BooleanFlagMarker
 * type.
 */
package app.core;

public final class BooleanFlag extends BooleanFlagBase implements BooleanFlagMarker {
    public BooleanFlag(boolean v) {
        super(v);
    }
}
