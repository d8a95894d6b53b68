/*
 * Executes one ApiRequest on whatever thread calls run, and stays registered in ComponentRegistry
 * under its tag for the whole run. When a signer, a credential provider and a ComponentRequest are
 * all present, the request is signed first; if the credentials can't be created, it goes out
 * unsigned. A new handler from the client factory receives the tag, the timing strategy and the
 * progress listener, and then executes the request. The result goes to listener.onData, and every
 * failure is mapped onto listener.onResponse. cancel sets a flag that run checks before any work
 * and closes the current handler if one exists.
 */
package app.core.util;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/**
 * Runs one HTTP request: signs it when a signer and credentials are given, sends it through a
 * connection of the client and hands the result or the failure to its listener.
 * While it runs, the registry knows it by its tag, which the interceptors find on the call.
 */
public class HttpRequestTask<T> implements CancellableTask, Runnable {
    /**
     * Shared by all tasks so that every tag is unique in the process; for example, the third task
     * created gets HttpTask-3.
     */
    public static final AtomicInteger counter = new AtomicInteger();

    public final String tag = "HttpTask-" + counter.incrementAndGet();
    public final ApiRequest<T> request;
    public final ResultFactory credentialProvider;
    public final BaseClientFactory clientFactory;
    public Signer signer;
    public int maxRetries;
    public CacheStrategy timing;
    public ProgressListener progressListener;
    public StateCallback<HttpResult<T>> listener;
    /**
     * volatile because cancel may be called from a thread other than the one running run.
     */
    public volatile boolean cancelled;
    public volatile AbstractRequestHandler<T> handler;
    public HttpResult<T> result;

    public HttpRequestTask(ApiRequest<T> request, ResultFactory credentialProvider, BaseClientFactory clientFactory) {
        this.request = request;
        this.credentialProvider = credentialProvider;
        this.clientFactory = clientFactory;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void cancel() {
        cancelled = true;
        // Read once into a local so that the null check and close act on the same handler, even if
        // run assigns a new one at the same moment.
        AbstractRequestHandler<T> current = handler;
        if (current != null) {
            current.close();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /** Whether the body is read while the call is still under the interceptors' control. */
    public boolean isStreamed() {
        return false;
    }

    /** Uploads take part in the adaptive concurrency limit. */
    public boolean isCacheable() {
        // True only when the request carries a body.
        return request.getBody() != null;
    }

    public long getContentLength() {
        try {
            // Both a missing body and a body whose length throws count as 0.
            return request.getBody() != null ? request.getBody().contentLength() : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    public void parseResponse(Response response) throws NetworkException, ErrorInfoException {
        try {
            // Needs handler to be set already, which run does. Any other BaseException is wrapped,
            // so callers only see a NetworkException or an ErrorInfoException.
            result = handler.parseResponse(request, response);
        } catch (NetworkException e) {
            throw e;
        } catch (BaseException e) {
            throw new NetworkException(e);
        }
    }

    public void setListener(StateCallback<HttpResult<T>> listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Registered before anything else, so that the finally block always has an entry to
        // remove, even for a task that was cancelled early.
        ComponentRegistry.getInstance().add(this);
        try {
            // A task cancelled before it starts does no work and reports a NetworkException
            // through the listener.
            if (cancelled) {
                throw new NetworkException("canceled");
            }
            if (signer != null && credentialProvider != null && request instanceof ComponentRequest) {
                ValueSource credentials = null;
                try {
                    credentials = credentialProvider.create();
                } catch (BaseException e) {
                    // the signature can't be computed (hidden key or algorithm): the request goes unsigned
                }
                if (credentials != null) {
                    signer.signRequest((ComponentRequest) request, credentials);
                }
            }
            // Assigned before execute so that a cancel arriving during the call can close this
            // connection.
            handler = clientFactory.newConnectionFactory();
            handler.tag = tag;
            handler.config = timing;
            handler.executor = progressListener;
            HttpResult<T> httpResult = handler.execute(request);
            // listener must have been set through setListener before run. It is called on the
            // running thread.
            listener.onData(httpResult);
        } catch (NetworkException e) {
            // Failures reach onResponse either as a NetworkException in the first argument or as
            // an ErrorInfoException in the second, never both.
            listener.onResponse(e, null);
        } catch (BaseException e) {
            listener.onResponse(new NetworkException(e), null);
        } catch (ErrorInfoException e) {
            listener.onResponse(null, e);
        } catch (RuntimeException e) {
            listener.onResponse(new NetworkException(e), null);
        } finally {
            // Runs on success, on failure and on cancellation: the task is unregistered and any
            // timing strategy is cancelled.
            ComponentRegistry.getInstance().remove(this);
            if (timing != null) {
                timing.cancel();
            }
        }
    }
}
