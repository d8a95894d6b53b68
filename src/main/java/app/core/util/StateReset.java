/*
 * Resets a BinaryPayload to zero length with an empty array.
 */
package app.core.util;

public final class StateReset extends BinaryPayload {
    @Override
    public void reset() {
        super.length = 0;
        super.data = new byte[0];
    }
}
