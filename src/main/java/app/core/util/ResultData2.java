/*
 * Immutable pairing of an event's type name with its raw payload bytes; the array is stored as
 * given, not copied.
 */
package app.core.util;

/**
 * One event of a streamed query result: its type and payload.
 */
public class ResultData2 {
    public final String type;
    public final byte[] payload;

    public ResultData2(String type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
