/*
 * A stateless JsonValue with a shared INSTANCE: every EmptyTarget equals every other one, and all
 * of them share one hash code.
 */
package app.core.util;

public final class EmptyTarget extends JsonValue {
    public static final EmptyTarget INSTANCE = new EmptyTarget();

    @Deprecated
    public EmptyTarget() {
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof EmptyTarget);
    }

    @Override
    public int hashCode() {
        return EmptyTarget.class.hashCode();
    }
}
