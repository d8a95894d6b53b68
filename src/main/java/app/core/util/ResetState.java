/*
 * reset sets the inherited state to 2, with an empty buffer and offset 0.
 */
package app.core.util;

public final class ResetState extends HeaderSpec {

    @Override
    public void reset() throws Exception {
        state = 2;
        data = new byte[0];
        offset = 0;
    }
}
