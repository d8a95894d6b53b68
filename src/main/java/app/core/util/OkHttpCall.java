/*
 * Runs an ApiRequest synchronously through an OkHttpClient and turns the response into an
 * HttpResult through the request's parser. execute keeps the current okhttp3.Call in a field so
 * that close can cancel it. It closes the raw response after parsing, copies timing data from a
 * listener read out of the call by reflection, and saves the resolved addresses in DnsCache for
 * the request's host when a response header matches. Failures are rethrown as NetworkException or
 * ErrorInfoException only after this cleanup.
 */
package app.core.util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class OkHttpCall<T> extends AbstractRequestHandler<T> {

    public okhttp3.Call call;

    public OkHttpClient client;

    public Field streamField;

    public OkHttpCall(OkHttpClient client) {
        this.client = client;
    }

    // OkHttpCall还可以取消
    @Override
    public void close() {
        // Cancels only the most recent call and does nothing before the first execute.
        if (null != call) {
            call.cancel();
        }
    }

    @Override
    public HttpResult<T> execute(ApiRequest<T> request) throws BaseException, ErrorInfoException {
        HttpResult<T> result = null;
        okhttp3.Response raw = null;
        TimingEventListener listener = null;
        NetworkException networkException = null;
        ErrorInfoException errInfoException = null;
        try {
            request.setTag(tag);
            okhttp3.Request rawRequest = request.buildRequest();
            call = client.newCall(rawRequest);

            // 仅在首次时通过反射取出调用中的监听器
            if (null == streamField) {
                try {
                    Class<?> callClazz = call.getClass();
                    streamField = callClazz.getDeclaredField(StringLookup.decode(""));
                    streamField.setAccessible(true);
                    listener = (TimingEventListener) streamField.get(call);
                } catch (NoSuchFieldException | IllegalAccessException mE) {
                    // 无需处理
                }
            }
            raw = call.execute();
            if (null != raw) {
                result = parseResponse(request, raw);
            } else {
                errInfoException = new ErrorInfoException(StringLookup.decode(""));
            }
        } catch (IOException mE) {

            // The IOException's cause decides what is thrown: a wrapped NetworkException or
            // ErrorInfoException is unwrapped, and anything else is wrapped in a new
            // NetworkException.
            if (mE.getCause() instanceof NetworkException) {
                // 网络异常
                networkException = (NetworkException) mE.getCause();
                // 请求异常
            } else if (mE.getCause() instanceof ErrorInfoException) {
                errInfoException = (ErrorInfoException) mE.getCause();
            } else {
                networkException = new NetworkException(mE);
            }

        } finally {
            if (null != raw) {
                // Runs after parseResponse has consumed the body, and also on failure.
                Util.closeQuietly(raw);
            }
        }

        if (null != listener) {
            listener.copyTimingsTo(config);
        }

        // A network error takes precedence over an ErrorInfoException, and both are thrown only
        // after the timings are copied.
        if (null != networkException) {
            throw networkException;
        }

        if (null != errInfoException) {
            throw errInfoException;
        }

        // 响应头匹配时缓存DNS解析结果
        if (isHeaderMatch(raw)) {
            cacheDns(request.getHost(), listener);
        }

        return result;
    }

    @Override
    public HttpResult<T> parseResponse(ApiRequest<T> request, okhttp3.Response raw) throws BaseException, ErrorInfoException {
        HttpResult2<T> response = new HttpResult2<>(request, raw);
        ResponseParser<T> parser = request.getParser();
        // 为支持的解析器设置执行器
        if (parser instanceof ExecutorAwareParser) {
            ExecutorAwareParser parserA = (ExecutorAwareParser) parser;
            parserA.setExecutor(executor);
        }
        T result = parser.parse(response);
        return new HttpResult<>(response, result);
    }

    public final boolean isHeaderMatch(okhttp3.Response raw) {
        return null != raw && StringLookup.decode("")
                .equalsIgnoreCase(raw.header(StringLookup.decode("")));
    }

    public final void cacheDns(String requestObj, TimingEventListener listener) {
        if (null != listener) {
            List<InetAddress> addresses = listener.getInetAddresses();
            if (null != addresses) {
                DnsCache.getInstance().put2(requestObj, addresses);
            }
        }
    }


}
