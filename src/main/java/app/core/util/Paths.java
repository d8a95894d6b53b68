/*
 * Turns each task into an HTTP request and runs it. send prepares the task, then builds its URL,
 * method, headers and body. createTask attaches the response reader and any upload progress
 * listener. The shared HttpClient wraps the result in a task, which runs on the configured
 * executor or on a shared four-thread pool. Running tasks are tracked in a concurrent map so
 * attach can cancel them, and both completion paths remove the entry before reporting. The enqueue
 * methods differ only in the parser that reads the response.
 */
package app.core.util;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

/**
 * The object-store service: builds each request's HTTP request (host, path, query, headers, body,
 * signature source), runs it on the HTTP client and reports the parsed result, with the URL the
 * object can be read from, or the failure to the request's handler.
 */
public class Paths extends DownloadExecutor {
    /** Directory where streamed bodies are buffered. */
    public static String cacheDir;
    /**
     * Shared by every instance, and used only when the configuration supplies no executor.
     */
    public static final ExecutorService defaultExecutor = Executors.newFixedThreadPool(4);

    public final RequestConfig config;
    public final ResultFactory credentialProvider;
    public final HttpClient client;
    public final Signer signer = new SignedRequestHandler();
    /**
     * Keyed by the task object itself. Sending the same task twice leaves one entry, and the later
     * send overwrites the earlier one.
     */
    public final Map<BaseTask, HttpRequestTask<?>> running = new ConcurrentHashMap<>();

    public Paths(Context context, RequestConfig config, ResultFactory credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        // cacheDir is static, so each new instance given a context overwrites it. The external
        // cache is preferred, with the internal cache used when it is unavailable.
        if (context != null) {
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheDir = dir.getPath();
        }
        client = new HttpClient.Builder()
                .setConnectTimeout(config.getConnectTimeout())
                .setReadTimeout(config.getReadTimeout())
                .setScheduler(config.getPolicy())
                .setInterceptor(config.getHandler())
                .build();
    }

    public <T1 extends BaseTask, T2 extends BaseResponseParser> void send(final T1 request, final T2 parser, final RequestHandler handler) {
        final HttpRequestTask<T2> task;
        try {
            // prepare runs before anything is read from the task to build the request.
            request.prepare();
            HttpUrl url = buildUrl(request);
            ComponentRequest.Builder<T2> builder = new ComponentRequest.Builder<T2>()
                    .setMethod(methodOf(request))
                    .setUrl(url)
                    .addHeaders(request.multiHeaders)
                    .setBody(request.execute())
                    .setType((RequestSigner) request.getMarker());
            // createTask here always returns true. An override that returns false ends send
            // without calling the handler.
            if (!createTask(request, parser, builder)) {
                return;
            }
            task = client.createRequest(builder.build(), credentialProvider);
        } catch (ErrorCodeException e) {
            // A failure while building the request is reported right away on the caller's thread,
            // and no task is registered.
            handler.onRequest(request, e, null);
            return;
        }
        task.signer = signer;
        // A negative retry count from the configuration is clamped to 0.
        task.maxRetries = Math.max(0, config.getRetryCount());
        task.timing = request.timing;
        task.setListener(new StateCallback<HttpResult<T2>>() {
            @Override
            public void onData(HttpResult<T2> data) {
                // Success reaches the handler through onError with the parsed result, after
                // accessUrl is set to the object URL without its query.
                running.remove(request);
                T2 result = data.content();
                result.accessUrl = buildName(request);
                handler.onError(request, result);
            }

            @Override
            public void onResponse(NetworkException exception, ErrorInfoException errorInfo) {
                running.remove(request);
                // A client failure is wrapped as an ErrorCodeException with the network error code
                // unless it already is one. Otherwise the server error is wrapped in
                // CodedException2 unless it already is one.
                if (exception != null) {
                    handler.onRequest(request, exception instanceof ErrorCodeException ? (ErrorCodeException) exception
                            : new ErrorCodeException(ErrorCode.NETWORK_ERROR.getCode(), exception), null);
                } else {
                    handler.onRequest(request, null, errorInfo instanceof CodedException2 ? (CodedException2) errorInfo
                            : new CodedException2(errorInfo));
                }
            }
        });
        // The task is registered before it is handed to the executor, so attach can cancel it even
        // before it starts running.
        running.put(request, task);
        Executor executor = config.getExecutor() != null ? config.getExecutor() : defaultExecutor;
        executor.execute(task);
    }

    /**
     * The request's HTTP method; where its hidden name reads empty, the kind of request decides.
     */
    public final String methodOf(BaseTask request) {
        // An empty endpoint falls back to the request kind. For example, an AiReplyRequest gives
        // GET, a TokenRequest gives DELETE, and any unlisted kind gives PUT.
        String method = request.getEndpoint();
        if (method != null && !method.isEmpty()) {
            return method;
        }
        if (request instanceof UserTokenRequest || request instanceof AiReplyRequest || request instanceof FileCacheRequest) {
            return "GET";
        }
        if (request instanceof NullResponse || request instanceof TokenRequest) {
            return "DELETE";
        }
        if (request instanceof AiRequest || request instanceof XmlRequest || request instanceof SignedApiRequest
                || request instanceof StubRequest) {
            return "POST";
        }
        return "PUT";
    }

    /**
     * Sets up how the response of the request is read; false stops the request.
     */
    public <T1 extends BaseTask, T2 extends BaseResponseParser> boolean createTask(T1 request, T2 parser, ComponentRequest.Builder<T2> builder) {
        // The response reader receives the parser, the full request URL and the read timeout.
        builder.setListener(new XmlRequest2<T2>(parser, builder.request.url.toString(), config.getReadTimeout()));
        RequestBody2 body = builder.request.body;
        // Progress comes from a MediaRequest's callback or a FileRequest's listener. Other kinds,
        // and requests without a body, report no progress.
        ByteProgressListener progress = request instanceof MediaRequest ? ((MediaRequest) request).getCallback()
                : request instanceof FileRequest ? ((FileRequest) request).getListener() : null;
        if (body != null && progress != null) {
            body.setProgressListener(progress::onProgress);
        }
        return true;
    }

    /**
     * Scheme and host the request goes to. The host the configuration names for the bucket and region
     * is replaced by the backend's base address, which the {@code trick.backend.url} setting gives.
     */
    public String buildPath(BaseTask task, boolean update) throws ErrorCodeException {
        // Both arguments are ignored, so every request gets the same base address.
        return BackendSettings.base();
    }

    /** URL the object of the request can be read from. */
    public String buildName(BaseTask task) {
        try {
            HttpUrl url = buildUrl(task);
            // Drops the query string, so host/a/b?x=1 becomes host/a/b. A URL that cannot be built
            // gives null instead of an exception.
            return url.newBuilder().query(null).build().toString();
        } catch (ErrorCodeException e) {
            return null;
        }
    }

    public final HttpUrl buildUrl(BaseTask task) throws ErrorCodeException {
        // A tag on the task is a complete URL that replaces base, path and query. A tag that
        // cannot be parsed fails with INVALID_ARGUMENT.
        if (task.tag != null) {
            HttpUrl url = HttpUrl.parse(task.tag);
            if (url == null) {
                throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(), task.tag);
            }
            return url;
        }
        String base = buildPath(task, false);
        HttpUrl baseUrl = HttpUrl.parse(base);
        if (baseUrl == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(), base);
        }
        String path = task.encodeParams(config);
        HttpUrl.Builder builder = baseUrl.newBuilder();
        if (path != null) {
            // A leading slash is removed before the path is split into segments, so '/a/b' and
            // 'a/b' both append a/b to the base.
            builder.addPathSegments(path.startsWith("/") ? path.substring(1) : path);
        }
        // The getHeaders map becomes query parameters, not HTTP headers, added in the map's
        // iteration order.
        for (Map.Entry<String, String> entry : task.getHeaders().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Each of these methods calls send with a different parser, which decides how the response
     * becomes the reported result.
     */
    @Override
    public void enqueueFile(BaseTask request, RequestHandler handler) {
        send(request, new ResponseTextParser(), handler);
    }

    @Override
    public void enqueueSilently(BaseTask request, RequestHandler handler) {
        send(request, new XmlConfigLoader(), handler);
    }

    @Override
    public void enqueueForResult(BaseTask request, RequestHandler handler) {
        send(request, new XmlConfigReader(), handler);
    }

    @Override
    public void enqueueChunk(BaseTask request, RequestHandler handler) {
        send(request, new SegmentResponse(), handler);
    }

    @Override
    public void runSerial(BaseTask request, RequestHandler handler) {
        send(request, new XmlConfigLoader2(), handler);
    }

    @Override
    public void enqueue(BaseTask request, RequestHandler handler) {
        send(request, new PassThroughParser(), handler);
    }

    /** Deletes an object. */
    public void delete(BaseTask request, RequestHandler handler) {
        // Does the same as enqueue. The HTTP method still comes from methodOf, not from this call.
        send(request, new PassThroughParser(), handler);
    }

    @Override
    public void attach(BaseTask request) {
        // Removing the entry first means a later completion finds nothing to remove. An unknown or
        // already finished task is ignored.
        HttpRequestTask<?> task = running.remove(request);
        if (task != null) {
            task.cancel();
        }
    }
}
