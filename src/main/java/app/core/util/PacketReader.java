/*
 * Collects incoming byte chunks in a growable ByteBuffer and splits out complete packets. The
 * buffer field persists across parse calls and stays in write mode between them. Any trailing
 * partial packet is kept for the next call.
 */
package app.core.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class PacketReader
{
    public ByteBuffer buffer = ByteBuffer.allocate(INITIAL_CAPACITY);

    public static int INITIAL_CAPACITY = 1053696;

    // grow step when the buffer runs out of space
    public static int EXPAND_SIZE = 512 * 1024;

    /**
     * Copies only the written bytes, from 0 up to position, of the old backing array and gives the
     * new buffer the same position, so writing continues where it stopped. Both buffers must be
     * array-backed.
     */
    public final void copyInto(ByteBuffer newBuffer, ByteBuffer originalBuffer) {
        byte[] originalData = originalBuffer.array();
        byte[] newData = newBuffer.array();

        int length = originalBuffer.position();

        System.arraycopy(originalData, 0, newData, 0, length);
        ((Buffer) newBuffer).position(originalBuffer.position());
    }

    public final ByteBuffer append(ByteBuffer buffer, byte[] data, int offset, int length) {
        if (buffer.remaining() < length) {
            // Grows capacity by at least EXPAND_SIZE, or by the shortfall if that is larger. For
            // example, with 100 bytes remaining and 600000 to add, it grows by 599900.
            ByteBuffer newBuffer = ByteBuffer.allocate(buffer.capacity() + Math.max(EXPAND_SIZE, length - buffer.remaining()));

            copyInto(newBuffer, buffer);
            newBuffer.put(data, offset, length);

            buffer = newBuffer;
        } else {
            buffer.put(data, offset, length);
        }
        return buffer;
    }

    public List<Packet> parse(
            byte[] data,
            int offset,
            int length) throws CodedException2 {
        buffer = append(buffer, data, offset, length);

        // Reads from a flipped duplicate, so the shared buffer keeps its write position while
        // packets are scanned.
        ByteBuffer b = buffer.duplicate();
        ((Buffer) b).flip();

        List<Packet> platformbuses = new ArrayList<>();
        int totalParsedDataSize = 0;

        // pull out complete packets and return them as list
        while (b.remaining() >= 15) {
            // The header is read from a separate duplicate, so b only advances when a whole packet
            // is parsed.
            int nextAtomSize = ByteBufferUtils.toInt(ChunkHeader.parse(b.duplicate()).getTotalSize());
            if (nextAtomSize <= 0) {
                throw new IllegalStateException("Invalid packet size: " + nextAtomSize);
            }
            if (b.remaining() < nextAtomSize) {
                break;
            }
            platformbuses.add(Packet.parse(b));
            totalParsedDataSize += nextAtomSize;
        }

        if (totalParsedDataSize > 0) {
            // drop the parsed bytes and keep the remaining ones
            ((Buffer) buffer).flip();
            ((Buffer) buffer).position(buffer.position() + totalParsedDataSize);
            buffer.compact();
        }

        return platformbuses;
    }
}
