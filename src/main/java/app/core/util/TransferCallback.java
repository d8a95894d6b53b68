/*
 * Callback contract for a chunked transfer: it reports progress, each received chunk, errors and
 * completion, and is asked whether to retry after an exception.
 */
package app.core.util;

public interface TransferCallback {

    void onProgress(long downloadedSize);

    void onError(Exception exception);

    void onChunkReceived(DownloadInfo downloadInfo, long chunkSize, long downloadedSize);

    boolean shouldRetry(Exception e);

    void onException(Exception exception);

    void onComplete();

}
