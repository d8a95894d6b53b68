/*
 * OkHttp callback that logs each request outcome, then posts to the main thread to report it to
 * the request's listener. A failure sets index -1 and binds an ApiException. A response sets the
 * index to the HTTP status, passes the body (decoded when the request is marked, parsed when a
 * value class is set) to onData, then gives StringListCallback listeners the values of headers
 * named headerName. Each path that reaches a listener calls finishRequest, which triggers onReset.
 */
package app.core.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public class HttpCallback implements Callback {
    public RequestCallback listener;
    public PropertyConfig request;
    public final String headerName;
    public Class<?> responseType;

    public Handler handler;

    public HttpCallback(PropertyConfig request) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        this.headerName = StringDecoder.decode("");
        // Bound to the main looper, so every listener call below runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = request.composition;
        this.request = request;
        this.responseType = request.valueClass;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        AppLogger.INSTANCE.debugLog(StringDecoder.decode("")
                + call.request().url() + StringDecoder.decode("")
                + e.getMessage() + StringDecoder.decode("")
                + System.currentTimeMillis() + StringDecoder.decode("")
                + call.request().method());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, not when the failure arrives.
                if (listener == null) return;
                // -1 marks a transport failure, distinct from any HTTP status code.
                listener.setIndex(-1);
                listener.bindTo(new ApiException(-1, e));
                finishRequest();
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // string() consumes the body, so it is read once here on the OkHttp thread and only the
        // text is used afterwards.
        String respBody = response.body().string();
        String methodName = response.request().method();
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(call.request().url());
        builder.append(StringDecoder.decode(""));
        builder.append(respBody);
        builder.append(StringDecoder.decode(""));
        builder.append(System.currentTimeMillis());
        builder.append(StringDecoder.decode(""));
        builder.append(methodName);
        builder.append(StringDecoder.decode(""));
        builder.append(response.code());

        AppLogger.INSTANCE.debugLog(builder.toString());

        // Headers are collected before posting so the main-thread task only receives plain
        // strings.
        final ArrayList<String> cookies = collectHeaders(response.headers());
        handler.post(() -> deliver(response, respBody, cookies));
    }

    /**
     * Matches names ignoring case and keeps every occurrence in header order; no match gives an
     * empty list.
     */
    public final ArrayList<String> collectHeaders(Headers headers) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            if (name.equalsIgnoreCase(headerName)) {
                String value = headers.value(i);
                result.add(value);
            }
        }
        return result;
    }

    private void deliver(Response response, String text, ArrayList<String> cookies) {
        if (listener == null) {
            return;
        }
        listener.setIndex(response.code());
        deliverResult(text);
        // Runs after deliverResult, so the listener has already received onReset when the header
        // values arrive.
        if (listener instanceof StringListCallback) {
            ((StringListCallback) listener).onStringsReceived(cookies);
        }
    }


    public final void deliverResult(Object obj) {
        if (listener == null) return;
        final String json;
        // A null or whitespace-only body binds an ApiException(-1, "") and skips onData entirely.
        if (obj == null || obj.toString().trim().equals("")) {
            listener.bindTo(new ApiException(-1, ""));
            finishRequest();
            return;
        }
        json = obj.toString();

        String result = json;
        // Decoding happens before setLabel, so the label and data both get the decoded text.
        if (request.isMarked) {
            result = ResponseDecoder.decode(json);
        }
        listener.setLabel(result);
        // 将结果返回
        if (responseType == null) {
            listener.onData(result);
        } else {
            Object resp = parse(result, responseType);
            listener.onData(resp);
        }
        finishRequest();
    }

    public final void finishRequest() {
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Any conversion exception is printed and swallowed, returning null.
     */
    public static <T> T parse(String respText, Class<T> clazz) {
        try {
            return new JsonConverter().fromJson(respText, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
