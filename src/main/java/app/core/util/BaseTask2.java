package app.core.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract base class for tasks.
 *<p>
 * It keeps the task state, switches it in {@link #transition}, and delivers results,
 * errors and state changes to the registered listener and observers.
 *</p><p>
 * Subclasses implement the {@code onXXX()} hooks, {@link #createRequest()} and
 * {@link #transformResult}.
 *</p>
 */
public abstract class BaseTask2<E1 extends ErrorCodeException, E2 extends HttpError, R extends BaseResponseParser> {



    public UrlResolver keyResolver;
    public DownloadExecutor loader;
    public Map<String, String> headers;
    public Map<String, List<String>> responseHeaders;

    @Deprecated
    public interface UrlResolver {
        /**
         * Resolve the URL for the given task.
         *
         * @param task the task requesting URL resolution
         * @return the resolved URL string
         */
        String resolveUrl(BaseTask task);
    }

    public RequestHandler listener;

    public Callback4 resultObserver;     // State observer set by setResultObserver()
    public Callback4 stateObserver;           // Second state observer

    public BaseResponseParser result;           // Cached result to report when attaching listener
    public Exception error;                // Cached error to report when attaching listener

    public boolean cacheable = true;

    /**
     * Shared dispatcher for posted messages.
     */
    public static LooperThread dispatcher = LooperThread.getInstance();

    public HandlerRegistry handlerRegistry;

    /**
     * Interface for registering a cache strategy under a string key.
     */
    public interface HandlerRegistry {
        void register(String key, CacheStrategy task);
    }

    /**
     * When a handler registry is set, gives the task a cache strategy that
     * registers itself under the given key when it is cancelled.
     *
     * @param task the underlying task
     * @param key  the key to register under
     */
    public void attachHandler(BaseTask task, final String key) {
        if (this.handlerRegistry != null) {
            task.setTiming(new CacheStrategy() {
                @Override
                public void cancel() {
                    super.cancel();
                    handlerRegistry.register(key, this);
                }
            });
        }
    }

    public String url;
    public String tag;

    public String cacheKey;


    /**
     * Register a task listener. The cached result or error is then posted
     * for delivery to it.
     *
     * @param l the listener to set
     */
    public void setListener(RequestHandler l) {
        this.listener = l;
        dispatcher.postMessage(this, null, this.error, this.result, 4);
    }

    public AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * 一切有关状态切换的操作都汇集在transition()函数中。
     */
    public volatile AiResponse state = AiResponse.PENDING;


    /**
     * 状态切换，必须同步。
     * <p/>
     * needCallback 为 true 时只回调：有 error 回调错误，否则有结果回调结果，否则通知当前状态。
     * <p/>
     * 否则按当前状态切换到 r，未知的目标状态抛出 {@link IllegalStateException}。
     *
     * @param r            target state
     * @param error        error to deliver or store
     * @param parsed       result to deliver or transform
     * @param needCallback only deliver callbacks, without switching state
     */
    public synchronized void transition(AiResponse r,
                                                 Exception error, BaseResponseParser parsed, boolean needCallback) {
        if(needCallback)
        {
            if(error != null)
            {
                if(listener != null) {
                    if (error instanceof ErrorCodeException) {
                        listener.onRequest(createRequest(), ((ErrorCodeException) error), null);
                    } else {
                        listener.onRequest(createRequest(), null, (CodedException2) error);
                    }
                }
            }
            else if(parsed != null)
            {
                if(listener != null)    listener.onError(createRequest(), parsed);
            }
            else if(r !=null)
            {
                notifyStateChanged(this.state);
            }
            return;
        }

        // 常规调度的地方
        switch (r) {
            case PENDING:
                if (this.state == AiResponse.RESUMED) {
                    this.state = AiResponse.PENDING;
                    notifyStateChanged(this.state);
                }
                break;
            case RUNNING:
                if (this.state == AiResponse.PENDING) {
                    this.state = AiResponse.RUNNING;
                    notifyStateChanged(this.state);
                }
                break;
            case SUCCESS:
                if (this.state == AiResponse.RUNNING) {

                    this.state = AiResponse.SUCCESS;
                    this.result = transformResult(parsed);


                    if(listener != null)    listener.onError(createRequest(), this.result);
                    notifyStateChanged(this.state);
                    onFailure();
                }
                break;
            case ERROR:
                if (this.state == AiResponse.PENDING || this.state == AiResponse.RUNNING) {
                    this.state = AiResponse.ERROR;
                    this.error = error;
                    if(listener != null) {
                        if (error instanceof ErrorCodeException) {
                            listener.onRequest(createRequest(), ((ErrorCodeException) error), null);
                        } else {
                            listener.onRequest(createRequest(), null, (CodedException2) error);
                        }
                    }
                    notifyStateChanged(this.state);
                    onCompleted();
                }
                break;
            case PAUSED:
                if (this.state == AiResponse.PENDING || this.state == AiResponse.RUNNING) {
                    this.state = AiResponse.PAUSED;
                    notifyStateChanged(this.state);
                    onPaused();
                }
                break;
            case RESUMED:
                if (this.state == AiResponse.PAUSED || this.state == AiResponse.ERROR
                        || this.state == AiResponse.STOPPED) {
                    this.state = AiResponse.RESUMED;
                    notifyStateChanged(this.state);
                    onResumed();
                }
                break;
            case STOPPED:
                if (this.state == AiResponse.PENDING || this.state == AiResponse.RESUMED
                        || this.state == AiResponse.RUNNING) {
                    this.state = AiResponse.STOPPED;
                    notifyStateChanged(this.state);
                    onPaused();
                }
                break;
            case CANCELLED:
                if (this.state != AiResponse.CANCELLED && this.state != AiResponse.SUCCESS) {
                    this.state = AiResponse.CANCELLED;
                    notifyStateChanged(this.state);
                    this.error = error;
                    if(listener != null)    listener.onRequest(createRequest(), ((ErrorCodeException)error), null);
                    onCancelled();
                }
                break;
            default:
                throw new IllegalStateException(StringLookup.decode("") + r);
        }
    }

    // 子类必须实现下面7个逻辑函数////////////////////////////////////////////////////////////////////////

    /**
     * The task passed to the listener callbacks.
     *
     * @return the {@link BaseTask} reported to the listener
     */
    public abstract BaseTask createRequest();

    /**
     * Called after the task switched to the success state and delivered its result.
     */
    public abstract void onFailure();

    /**
     * Called after the task switched to the error state.
     */
    public abstract void onCompleted();

    /**
     * Called when the task is cancelled.
     */
    public abstract void onCancelled();

    /**
     * Called when the task is resumed from the paused, error or stopped state.
     */
    public abstract void onResumed();

    /**
     * Called when the task transitions to the paused or stopped state.
     */
    public abstract void onPaused();

    /**
     * Transforms the result that is stored and delivered on success.
     */
    public abstract BaseResponseParser transformResult(BaseResponseParser rawResult);

    /**
     * Set the state observer; the current state is then posted for delivery to it.
     *
     * @param listener the observer to set
     */
    public void setResultObserver(Callback4 listener) {
        this.resultObserver = listener;
        dispatcher.postMessage(this, this.state, null, null, 4);
    }


    public ByteProgressListener byteProgressListener;

    public ByteProgressListener errorParser;

    /**
     * Set the error parser.
     *
     * @param parser the error parser
     */
    public void setErrorParser(ByteProgressListener parser) {
        this.errorParser = parser;
    }

    public final void notifyStateChanged(AiResponse currState) {
        if (resultObserver != null) {
            resultObserver.onComplete(currState);
        }
        if (stateObserver != null) {
            stateObserver.onComplete(currState);
        }
    }

}
