/*
 * An OkHttp Callback that reads the response on the network thread and delivers it to a
 * ResultCallback3 on the main thread. Each delivery keeps the same order: onStatusCode, then
 * either onError or onMessage followed by onSuccess, and finally onComplete. A transport failure
 * is reported as status -1 with a CodedException, and a blank body also ends in onError with code
 * -1. When decode is set, the text passes through ResponseDecoder first. When a response type is
 * given, the text is parsed with Gson.
 */
package app.core.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The response side of ContentHttpClient (transport B), the twin of HttpCallback: on the main
 * thread it gives the callback the HTTP status, the (decoded) text and the parsed result, or a
 * CodedException for a failed call or an empty body, and then onComplete.
 */
public class HttpResponseCallback implements Callback {
    public final ResultCallback3 listener;
    public final Class<?> responseType;
    public final boolean decode;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public HttpResponseCallback(ResultCallback3<?> listener, Class<?> responseType, boolean decode) {
        this.listener = listener;
        this.responseType = responseType;
        this.decode = decode;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        handler.post(() -> {
            if (listener == null) return;
            listener.onStatusCode(-1);
            listener.onError(new CodedException(-1, e));
            listener.onComplete();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, so this happens here, off the main thread;
        // only the plain text and the code are posted.
        final String body = response.body().string();
        final int code = response.code();
        handler.post(() -> deliver(code, body));
    }

    private void deliver(int code, String body) {
        if (listener == null) return;
        listener.onStatusCode(code);
        if (body == null || body.trim().equals("")) {
            listener.onError(new CodedException(-1, ""));
        } else {
            String text = decode ? ResponseDecoder.decode(body) : body;
            listener.onMessage(text);
            // With a null responseType the text itself is passed. If parsing fails, the result is
            // onSuccess(null), not onError.
            listener.onSuccess(responseType == null ? text : parse(text, responseType));
        }
        listener.onComplete();
    }

    public static Object parse(String text, Class<?> type) {
        try {
            return new Gson().fromJson(text, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
