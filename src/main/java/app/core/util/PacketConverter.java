/*
 * Builds a result from the ':event-type' header read as text, or null when that header is absent,
 * plus the raw payload.
 */
package app.core.util;

/**
 * Turns an event-stream message into a query result event.
 */
public class PacketConverter {

    public static ResultData2 toResultData(Packet packet) {
        PackedValue type = packet.headers.get(":event-type");
        return new ResultData2(type != null ? type.asString() : null, packet.payload);
    }
}
