/*
 * An OkHttp interceptor that rewrites outgoing requests whose method equals POST_METHOD. Form
 * bodies are read into a map and turned into JSON. The new body is either that JSON or, by
 * default, a token that TokenUtils builds from it, sent with a looked-up media type. A form field
 * with a looked-up name turns signing off and is dropped from the JSON. Non-form bodies are
 * re-posted unchanged, and requests with other methods pass through as they are.
 */
package app.core.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FormBodyInterceptor implements Interceptor {
    public static final String POST_METHOD = StringCrypto.decodeString("");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // equals is case-sensitive, so only an exact match of the method string is rewritten.
        if (POST_METHOD.equals(request.method())) {
            MediaType mediaType = MediaType.parse(StringCrypto.decodeString(""));
            if (body instanceof FormBody) {
                FormBody originalBody = (FormBody) body;
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < originalBody.size(); i++) {
                    // If a name appears more than once, only its last value is kept, because later
                    // puts overwrite earlier ones.
                    params.put(originalBody.name(i), originalBody.value(i));
                }
                JsonConverter2 jsonConverter = new JsonConverter2();
                boolean needSign = true;
                // This field only controls signing, so it is removed and never reaches the JSON.
                if (params.containsKey(StringCrypto.decodeString(""))) {
                    needSign = false;
                    params.remove(StringCrypto.decodeString(""));
                }
                String jsonValue = jsonConverter.toJson(params);
                AppLogger logger = AppLogger.INSTANCE;
                logger.debug(StringCrypto.decodeString("") + request.url());
                logger.debug(StringCrypto.decodeString("") + jsonValue);
                if (needSign) {
                    // On this path the body sent is the token, not the JSON. The sign result is
                    // only logged.
                    String tokenData = TokenUtils.generateToken(jsonValue);
                    logger.debug(StringCrypto.decodeString("") + tokenData);
                    logger.debug(StringCrypto.decodeString("") + TokenUtils.sign(tokenData));
                    body = RequestBody.create(mediaType, tokenData);
                } else {
                    body = RequestBody.create(mediaType, jsonValue);
                }
            }
            // A null body leaves the request as it was.
            if (body != null) {
                request = request.newBuilder().post(body).build();
            }
        }
        return chain.proceed(request);
    }
}
