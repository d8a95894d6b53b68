/*
 * Unit test for ChunkHeader.parse. The header helper builds a 12-byte buffer holding the total
 * size, the header size and a CRC32 over those 8 bytes. The tests check that a good header is read
 * back and that bad ones throw IllegalArgumentException.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/** A chunk header is taken only when its checksum and sizes hold. */
public class ChunkHeaderTest {

    /**
     * Passing null as the checksum writes the correct CRC32; any other value is written as given.
     * The int cast keeps the low 32 bits of the CRC, and flip leaves the buffer readable from
     * position 0.
     */
    private static ByteBuffer header(int totalSize, int headerSize, Long checksum) {
        ByteBuffer sizes = ByteBuffer.allocate(8).putInt(totalSize).putInt(headerSize);
        CRC32 crc = new CRC32();
        crc.update(sizes.array(), 0, 8);
        return (ByteBuffer) ByteBuffer.allocate(12).put(sizes.array())
                .putInt((int) (checksum == null ? crc.getValue() : checksum)).flip();
    }

    @Test
    public void readsTheSizesOfAValidHeader() {
        // 16 + 4 + 10 = 30, with a header size of 4.
        ChunkHeader chunk = ChunkHeader.parse(header(16 + 4 + 10, 4, null));
        assertEquals(30, chunk.getTotalSize());
        assertEquals(4, chunk.getHeaderSize());
    }

    @Test
    public void refusesABadChecksumAndSizesOutOfBounds() {
        // In order: a wrong checksum, a header size one past 128 × 1024, and a total of 10, which
        // is below the 16 + 4 of the valid case.
        for (ByteBuffer bad : new ByteBuffer[]{
                header(30, 4, 12345L),
                header(16 + 128 * 1024 + 1, 128 * 1024 + 1, null),
                header(10, 4, null)}) {
            try {
                ChunkHeader.parse(bad);
                fail("header must be refused");
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
