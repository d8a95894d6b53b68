/*
 * Wraps an okio sink, counting the bytes written through it and reporting progress to a listener
 * at a limited rate.
 */
package app.core.util;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ProgressSink extends ForwardingSink {
    public long bytesWritten = 0;
    public long totalLength = 0;
    public ProgressListener listener;
    public long lastNotifiedBytes = 0;

    public ProgressSink(Sink delegate, long totalLen, ProgressListener listener) {
        super(delegate);
        totalLength = totalLen;
        this.listener = listener;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Bytes are counted only after the delegate's write returns, so a write that throws is not
        // counted.
        super.write(source, byteCount);
        addBytes(byteCount);
    }

    public void addBytes(long bytes) {
        bytesWritten += bytes;
        notifyProgress();
    }

    /**
     * 仅当新写入的数据超过 50KB、超过总长度的 10%（10份），或已全部写完时才通知
     */
    public final void notifyProgress() {
        if (listener == null) {
            return;
        }

        // With a 1,000,000-byte total, more than 51,200 new bytes trigger a report, before the 10%
        // rule would; with a 100,000-byte total, 10,001 new bytes are enough.
        boolean shouldNotify = bytesWritten - lastNotifiedBytes > 50 * 1024
                || (bytesWritten - lastNotifiedBytes) * 10 > totalLength
                || bytesWritten == totalLength;
        if (shouldNotify) {
            lastNotifiedBytes = bytesWritten;
            listener.onProgress(bytesWritten, totalLength);
        }
    }
}
