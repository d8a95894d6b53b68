/*
 * Called with the bytes transferred so far and the expected total.
 */
package app.core.util;

/**
 * Progress of a transfer: bytes done of the total.
 */
public interface ByteProgressListener {
    void onProgress(long complete, long target);
}
