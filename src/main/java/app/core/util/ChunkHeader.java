/*
 * Reads three unsigned 32-bit fields from the buffer's current position: total size, header size,
 * and a CRC32 of the first eight bytes. parse checks the checksum and both size limits before
 * building the header; the other static methods are its helpers.
 */
package app.core.util;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public final class ChunkHeader {
  public final int totalSize;
  public final long headerSize;

  public ChunkHeader(int totalSize, long headerSize) {
    this.totalSize = totalSize;
    this.headerSize = headerSize;
  }

  public static long computeChecksum(ByteBuffer data) {
    final int chunkBytesToCheck = 8; // the first 8 bytes hold totalSize and headerSize
    // Reading from a duplicate leaves the caller's position unchanged; fewer than 8 remaining
    // bytes throw BufferUnderflowException.
    ByteBuffer temp = data.duplicate();
    byte[] chunkBytes = new byte[chunkBytesToCheck];
    temp.get(chunkBytes);
    Checksum chunkChecksum = new CRC32();
    chunkChecksum.update(chunkBytes, 0, chunkBytesToCheck);
    return chunkChecksum.getValue();
  }

  public static int toIntExact(long l) {
    int out = (int) l;
    // The narrowed value differs from the long once it is outside int range; for example, 2^31
    // casts to a negative int and throws.
    if (out != l) {
      throw new ArithmeticException(StringCipher.decode(""));
    }
    return out;
  }

  public static ChunkHeader parse(ByteBuffer bb) {
    final int headerSizeLimit = 128 * 1024;
    final int chunkSizeLimit = 16 * 1024 * 1024;

    ByteBuffer data = bb.duplicate();
    // The checksum is taken before the reads below advance data, so it covers exactly the two size
    // fields.
    long checksum = computeChecksum(data);
    long totalSize = toUnsignedLong(data.getInt());
    long headerSize = toUnsignedLong(data.getInt());
    long readChecksum = toUnsignedLong(data.getInt());

    if (checksum != readChecksum) {
      throw new IllegalArgumentException(String.format(StringCipher.decode(""), readChecksum, checksum));
    }
    if (headerSize < 0 || headerSize > headerSizeLimit) {
      throw new IllegalArgumentException(StringCipher.decode("") + headerSize);
    }
    // A further 16 bytes are taken off; for example, total 1,000 and header 100 leave 884 bytes of
    // chunk data, which must fall between 0 and 16 MiB.
    long chunkDataSize = totalSize - headerSize - 16;
    if (chunkDataSize < 0 || chunkDataSize > chunkSizeLimit) {
      throw new IllegalArgumentException(StringCipher.decode("") + chunkDataSize);
    }

    return new ChunkHeader(toIntExact(totalSize), headerSize);
  }

  public int getTotalSize() {
    return totalSize;
  }

  public long getHeaderSize() {
    return headerSize;
  }

  public static long toUnsignedLong(int value) {
    // Masking drops sign extension, so an int of -1 becomes 4,294,967,295.
    return value & 0xffffffffL;
  }
}
