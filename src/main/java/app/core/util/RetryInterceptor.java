/*
 * OkHttp interceptor that re-sends a request until it succeeds, reaches a non-retryable outcome,
 * or runs out of the retry policy's count and time limits. intercept looks up the HttpRequestTask
 * registered under the request tag. executeWithRetries then loops through delay, network check,
 * proceedOrFallback and shouldRetry. A static per-host table holds a limit from 0 to 4, starting
 * at 2, which success raises and final failure lowers. shouldRetry passes that limit and the
 * task's maximum to the DelayTable to cap the attempts. A 403 is first examined by
 * parseForbiddenReason and, when it yields a reason, ends the loop without a retry.
 */
package app.core.util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class RetryInterceptor implements Interceptor {

    public RetryPolicy retryPolicy;
    /**
     * Shared by all interceptor instances and keyed by URL host. An entry is created on the first
     * success or failure for a host and after that is only adjusted.
     */
    public static volatile Map<String, HostState> hostStates = new HashMap<>();
    public RetryPolicy.DelayTable backoffCounter;

    public RetryInterceptor(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        backoffCounter = new RetryPolicy.DelayTable();
    }

    /**
     * Per-host retry allowance. increment and decrement are synchronized and clamp limit to the
     * range 0 to 4, so from the starting 2, two successes reach the cap of 4 and further successes
     * leave it there.
     */
    public static class HostState {
        public int limit = 2;

        public HostState(String host) {
            TimerTask timerTask = new TimerTask() {//创建一个新的计时器任务。
                @Override
                public void run() {
                }
            };
            Timer timer = new Timer(host + StringDecoder.decode(""));//创建Timer对象，设置name
            timer.schedule(timerTask, 300000, 300000);
        }

        public final synchronized void increment() {
            if (limit < 4) {
                limit++;
            }
        }

        public final synchronized void decrement() {
            if (limit > 0) {
                limit--;
            }
        }

        public final synchronized int currentLimit() {
            return limit;
        }
    }

    /**
     * Called when an execution ends in failure. A host seen for the first time gets a fresh state
     * at limit 2 with no decrement, so that host's first failure does not lower it.
     */
    public final void penalizeHost(String host) {
        HostState hostState = hostStates.get(host);
        if (hostState != null) {
            hostState.decrement();
        } else {
            hostStates.put(host, new HostState(host));
        }
    }

    /**
     * Mirror of penalizeHost for a success, and the first success for a new host likewise leaves
     * its limit at 2.
     */
    public final void relieveHost(String host) {
        HostState hostState = hostStates.get(host);
        if (hostState != null) {
            hostState.increment();
        } else {
            hostStates.put(host, new HostState(host));
        }
    }

    /**
     * A host with no entry yet reports the same default of 2 that a new HostState starts with.
     */
    public final int getHostLimit(String host) {
        HostState hostState = hostStates.get(host);
        return hostState != null ? hostState.currentLimit() : 2;
    }

    /**
     * Treats as final any protocol error, an interruption other than a socket timeout, a handshake
     * that failed on a certificate, and an unverified peer. Every other IOException may be
     * retried.
     */
    public final boolean isRetryable(IOException e) {
        //noinspection RedundantIfStatement
        if (e instanceof ProtocolException) {
            return false;
        } else if (e instanceof InterruptedIOException) {
            return e instanceof SocketTimeoutException;
        } else if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        } else if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        return true;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request tag must be a String key into ComponentRegistry, and the object stored there
        // is cast to HttpRequestTask. A missing entry reaches executeWithRetries as null.
        HttpRequestTask httpTask = (HttpRequestTask) ComponentRegistry.getInstance().get((String) request.tag());
        return executeWithRetries(chain, request, httpTask);
    }

    public Response executeWithRetries(Chain chain, Request request,
                                       HttpRequestTask httpTask) throws IOException {
        // A missing or already cancelled task fails at once, before any attempt or host
        // bookkeeping.
        if (httpTask == null || httpTask.isCancelled()) {
            throw new IOException(StringDecoder.decode(""));
        }
        IOException exception = null;
        Response response = null;
        int tryCount = 0;
        long startAtNs = System.nanoTime();
        long delay = 0;
        for (; ; ) {
            // The policy supplies the pause for this attempt number, and tryCount is still 0 on
            // the first pass. An interrupted sleep is ignored and the attempt goes ahead.
            delay = retryPolicy.getDelay(tryCount);
            if (delay > 0) {
                try {
                    TimeUnit.MILLISECONDS.sleep(delay);
                } catch (InterruptedException ignore) {
                }
            }
            // When the network is down, the loop waits three seconds and checks once more. Only if
            // it is still down does the loop end with an IOException, which is thrown below after
            // the host is penalized.
            if (!IoUtils.isNetworkAvailable()) {
                try {
                    TimeUnit.MILLISECONDS.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!IoUtils.isNetworkAvailable()) {
                    exception = new IOException(new BaseException(StringDecoder.decode("")));
                    //退出原因:网络不可用
                    break;
                }
            }
            LogHub.info(StringDecoder.decode(""), StringDecoder.decode(""),
                    request, tryCount);
            tryCount++;

            // Cleared on each pass so an error from an earlier attempt does not outlive a later
            // response; code stays -1 when the attempt throws.
            exception = null;
            int code = -1;
            try {
                response = proceedOrFallback(chain, request, httpTask);
                code = response.code();
            } catch (IOException ex) {
                exception = ex;
            }
            String serverDate = null;
            if (response != null) {
                serverDate = response.header(StringDecoder.decode(""));
            }

            // On success, a server date header is handed to the time sync and the host limit is
            // raised. The response is then returned without being closed.
            if (exception == null && response.isSuccessful()) {
                if (serverDate != null) {
                    ServerTimeSync2.adjustOffset(serverDate, new Date(), 600);
                }
                relieveHost(request.url().host());
                retryPolicy.onFailure(true, null);
                break;
            } else {
                // A non-null reason means a 403 that parseForbiddenReason recognized, and it ends
                // the loop instead of being retried.
                String forbiddenText = parseForbiddenReason(response, code);
                if (forbiddenText == null) {
                    boolean isRetry = shouldRetry(request, response, tryCount, httpTask.getMaxRetries(), startAtNs,
                            exception, code);
                    // A retry closes the failed response so its connection is released before the
                    // next attempt. A cancel noticed at this point skips the retry and takes the
                    // break branch instead.
                    if (isRetry && !httpTask.isCancelled()) {
                        LogHub.info(StringDecoder.decode(""), StringDecoder.decode(""), request, exception, code);
                        retryPolicy.onFailure(false, exception);
                        if (response != null) {
                            response.close();
                        }
                    } else {
                        LogHub.info(StringDecoder.decode(""), StringDecoder.decode(""), request, exception, code);
                        // Leaving here throws the last exception if there was one; with no
                        // exception, the last response, such as a 404, is returned.
                        break;
                    }
                } else {
                    LogHub.info(StringDecoder.decode(""), StringDecoder.decode(""),
                            request, forbiddenText);
                    // The 403 response is returned as it is unless syncOffset reports a
                    // server-to-local difference above 2. In that case an ErrorInfoException
                    // titled with the reason is thrown instead.
                    if (serverDate != null) {
                        long offset = ServerTimeSync2.syncOffset(serverDate, new Date());
                        if (offset > 2) {
                            ErrorInfoException errorInfo = new ErrorInfoException(StringDecoder.decode(""));
                            errorInfo.withTitle(forbiddenText);
                            exception = new IOException(errorInfo);
                        }
                    }
                    break;//退出循环
                }
            }
        }
        // Network loss, a final transport error and a clock-skewed 403 all end here: the host
        // limit is lowered and the policy told before the rethrow.
        if (exception != null) {
            penalizeHost(request.url().host());
            retryPolicy.onFailure(false, exception);
            throw exception;
        }
        return response;
    }

    /**
     * Performs one attempt and checks cancellation again just before sending; that IOException is
     * caught by the second clause and rethrown. The synthetic 204 counts as successful, so the
     * loop accepts it and raises the host limit.
     */
    public final Response proceedOrFallback(Chain chain, Request request, HttpRequestTask httpTask) throws IOException {
        Response response = null;
        try {
            if (httpTask.isCancelled()) {
                throw new IOException(StringDecoder.decode(""));
            }
            response = proceed(chain, request);
        } catch (ProtocolException ex) {
            // A matching protocol error is answered with an empty 204 response instead of failing
            if (ex.getMessage() != null && ex.getMessage().contains(StringDecoder.decode(""))) {
                Protocol protocol = Protocol.HTTP_1_1;
                response = new Response.Builder()
                        .request(request)
                        .message(ex.toString())
                        .code(204)
                        .protocol(protocol)
                        .build();
            } else {
                ex.printStackTrace();
                throw ex;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        return response;
    }

    /**
     * Non-final, unlike its neighbours, so a subclass can replace how a single attempt is sent
     * down the chain.
     */
    public Response proceed(Chain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

    /**
     * A cancel error never retries. Otherwise the policy must accept tryCount, the elapsed
     * nanoseconds and the DelayTable cap, and its mode must accept the request and response. A
     * retryable exception then gives true; with no exception, only codes 500, 502, 503 or 504 do.
     * An exception that isRetryable rejects leaves code at -1, so it gives false.
     */
    public final boolean shouldRetry(Request request, Response response, int tryCount, int maxRetries,
                                     long startNs, IOException e, int code) {
        if (!isCanceled(e)) {
            int hostLimit = getHostLimit(request.url().host());
            int maxRetryOfCurrent = backoffCounter.getLevel(maxRetries, hostLimit);
            LogHub.info(StringDecoder.decode(""), String.format(Locale.ENGLISH, StringDecoder.decode(""),
                    tryCount, maxRetries, hostLimit, maxRetryOfCurrent));
            if (retryPolicy.shouldRetry(tryCount, System.nanoTime() - startNs, maxRetryOfCurrent)) {
                if (retryPolicy.getMode().canRetry(request, response, e)) {
                    if (e != null && isRetryable(e)) {
                        return true;
                    } else return code == 500 || code == 502 || code == 503 || code == 504;
                }
            }
        }
        return false;
    }

    public final boolean isCanceled(IOException e) {
        // Compares the lower-cased message with one fixed decoded text, so a null message never
        // counts as a cancel.
        return e != null && e.getMessage() != null && e.getMessage().toLowerCase().equals(
                StringDecoder.decode(""));
    }

    /**
     * @return 403 时的错误
     */
    public String parseForbiddenReason(Response response, int code) {
        // Only 403 responses are examined; anything else gives null, and the caller applies its
        // normal retry rules.
        if (response != null && code == 403) {
            // One request method gets a fixed reason without its body being read.
            if (response.request().method().toUpperCase().equals(StringDecoder.decode(""))) {
                return StringDecoder.decode("");
            }
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    BufferedSource source = body.source();
                    // The whole body is buffered and the buffer cloned before reading, so the body
                    // is still unread for whoever receives this 403 response.
                    source.request(Long.MAX_VALUE);// Buffer until the entire body is available.
                    String body_String = source.buffer()
                            .clone().readString(Charset.forName(StringDecoder.decode("")));
                    Pattern primaryPattern = Pattern.compile(StringDecoder.decode(""));
                    Pattern secondaryPattern = Pattern.compile(StringDecoder.decode(""));
                    Matcher primaryMatcher = primaryPattern.matcher(body_String);
                    Matcher secondaryMatcher = secondaryPattern.matcher(body_String);
                    // The primary pattern's first group picks the reason: one value gives it
                    // directly, another only when the secondary pattern also matches. Any other
                    // body, or a failed read, yields null.
                    if (primaryMatcher.find()) {
                        String matched = primaryMatcher.group(1);
                        if (StringDecoder.decode("").equals(matched)) {
                            return StringDecoder.decode("");
                        }
                        if (StringDecoder.decode("").equals(matched)) {
                            if (secondaryMatcher.find()) {
                                return StringDecoder.decode("");
                            }
                        }
                    }
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }
}
