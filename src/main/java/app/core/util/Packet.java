/*
 * Parses one event-stream message from a buffer. The 12 bytes at the start hold the prelude,
 * followed by the headers, the payload and 4 trailing bytes that are not read. Headers are decoded
 * frame by frame from a duplicate limited to the header section, and their order is kept.
 */
package app.core.util;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One message of an event stream: prelude (total and header length, checksum), named header values,
 * payload and a trailing checksum.
 */
public class Packet {
    public final Map<String, PackedValue> headers;
    public final byte[] payload;

    public Packet(Map<String, PackedValue> headers, byte[] payload) {
        this.headers = headers;
        this.payload = payload;
    }

    /** Reads one whole message and moves the buffer past it. */
    public static Packet parse(ByteBuffer buffer) {
        ChunkHeader prelude = ChunkHeader.parse(buffer.duplicate());
        int start = buffer.position();
        ByteBuffer headerBuffer = buffer.duplicate();
        headerBuffer.position(start + 12);
        headerBuffer.limit(start + 12 + (int) prelude.headerSize);
        Map<String, PackedValue> headers = new LinkedHashMap<>();
        while (headerBuffer.hasRemaining()) {
            MessageFrame frame = MessageFrame.decode(headerBuffer);
            headers.put(frame.getText(), frame.getPayload());
        }
        // Payload length is the total minus the header bytes, the 12-byte prelude and the 4
        // trailing bytes. For example, a total of 100 with 20 header bytes leaves 64.
        byte[] payload = new byte[prelude.getTotalSize() - (int) prelude.headerSize - 16];
        ByteBuffer payloadBuffer = buffer.duplicate();
        payloadBuffer.position(start + 12 + (int) prelude.headerSize);
        payloadBuffer.get(payload);
        // Only the original buffer advances, past the whole message. All reads went through
        // duplicates.
        buffer.position(start + prelude.getTotalSize());
        return new Packet(headers, payload);
    }
}
