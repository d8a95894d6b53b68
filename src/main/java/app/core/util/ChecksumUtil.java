/*
 * Feeds the remaining bytes of a ByteBuffer into a Checksum, and in both branches leaves the
 * buffer's position at its limit.
 */
package app.core.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.Checksum;

public final class ChecksumUtil {

    public static void updateChecksum(Checksum crc, ByteBuffer buf) {
        if (buf.hasArray()) {
            // 使用底层数组, 避免复制
            int off = buf.position();
            int len = buf.limit() - off;
            // arrayOffset is added because a heap buffer may be a slice whose position counts from
            // its own start, not from the backing array's start.
            crc.update(buf.array(), off + buf.arrayOffset(), len);
            ((Buffer) buf).position(buf.limit());
        } else {
            // 没有底层数组时先复制到临时数组
            int rem = buf.remaining();
            byte[] b = new byte[rem];
            buf.get(b, 0, rem);
            crc.update(b, 0, b.length);
        }
    }

}
