package app.core.util;

/**
 * The object-store operations a transfer task drives, each answered through its handler.
 */
public abstract class DownloadExecutor {

    /** Puts a whole object. */
    public abstract void enqueueFile(BaseTask request, RequestHandler handler);

    /** Starts a multipart upload. */
    public abstract void enqueueSilently(BaseTask request, RequestHandler handler);

    /** Lists the parts already uploaded. */
    public abstract void enqueueForResult(BaseTask request, RequestHandler handler);

    /** Uploads one part. */
    public abstract void enqueueChunk(BaseTask request, RequestHandler handler);

    /** Completes a multipart upload. */
    public abstract void runSerial(BaseTask request, RequestHandler handler);

    /** Aborts a multipart upload. */
    public abstract void enqueue(BaseTask request, RequestHandler handler);

    /** Cancels the request if it is running. */
    public abstract void attach(BaseTask request);
}
